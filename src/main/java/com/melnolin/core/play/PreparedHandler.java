/*
 * When preparation finishes while the AudioPlayer's state is 4, moves it to 8 and posts message 1;
 * in any other state it only logs.
 */
package com.melnolin.core.play;

import android.util.Log;

class PreparedHandler implements OnPreparedListener {
	final AudioPlayer player;

	PreparedHandler(AudioPlayer audioplayer) {
		super();
		player = audioplayer;
	}

	@Override
	public void onPrepared(BasePlayer mp) {
		Log.i(player.tag, "onPrepared");
		if (player.state == 4) {
			player.state = 8;
			if (player.handler != null) {
				player.handler.sendEmptyMessage(1);
			}
		}
	}
}
