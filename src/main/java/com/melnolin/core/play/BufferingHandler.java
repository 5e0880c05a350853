/*
 * Passes buffering percentages from a player to the owning AudioPlayer's handler as message code
 * 4, and skips any value equal to the last one reported.
 */
package com.melnolin.core.play;

import android.os.Message;
import android.util.Log;

class BufferingHandler implements OnStatusListener {
	final AudioPlayer player;
	private int lastPercent;

	BufferingHandler(AudioPlayer audioplayer) {
		super();
		player = audioplayer;
		lastPercent = 0;
	}

	@Override
	public void onStatusChanged(final BasePlayer mp, final int percent) {
		// Repeated values are dropped, and so is a first report of 0, because lastPercent starts
		// at 0.
		if (lastPercent != percent) {
			Log.i(player.tag, "percent:" + percent);
			lastPercent = percent;
			Message msg = new Message();
			msg.what = 4;
			msg.obj = percent;
			if (player.handler != null) {
				player.handler.sendMessage(msg);
			}
		}
	}
}
