/*
 * Handles a player error by resetting the AudioPlayer, setting its state to -1 and posting message
 * -1. The message goes to the handler captured before reset() runs; it always returns true.
 */
package com.melnolin.core.play;

import android.util.Log;

class ErrorHandler implements OnErrorListener {
	final AudioPlayer player;

	ErrorHandler(AudioPlayer audioplayer) {
		super();
		player = audioplayer;
	}

	@Override
	public boolean onError(BasePlayer mp, int what, int extra) {
		Log.i(player.tag, "onError,what:" + what + "  extra : " + extra);
		boolean result = true;
		android.os.Handler handler = player.handler;
		player.reset();
		player.state = -1;
		if (handler != null) {
			handler.sendEmptyMessage(-1);
		}
		return result;
	}
}
