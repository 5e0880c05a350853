/*
 * Answers the player's stop callback by logging its position and duration, then posting message 3
 * to the AudioPlayer's handler when one exists.
 */
package com.melnolin.core.play;

import android.util.Log;

class SeekCompleteHandler implements OnStopListener {
	final AudioPlayer player;

	SeekCompleteHandler(AudioPlayer audioplayer) {
		super();
		player = audioplayer;
	}

	@Override
	public void onStop(BasePlayer mp) {
		Log.i(player.tag, "onSeekComplete:" + mp.getCurrentPosition() + " "
				+ mp.getDuration());
		if (player.handler != null)
			player.handler.sendEmptyMessage(3);
	}
}
