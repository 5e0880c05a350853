/*
 * Turns numeric messages into AudioPlayer actions on the handler's thread. Code 0 starts decoding
 * the path in obj, 1 and 2 pause and resume around buffering, 11 forwards a percent to
 * bufferingHandler, and -1 reports an error. Codes 3 and 11 are limited to one handled update per
 * 100 ms each.
 */
package com.melnolin.core.play;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class  PlayerHandler extends Handler {
	final AudioPlayer player;
	private long lastProgressTime;
	private long lastBufferTime;

	PlayerHandler(AudioPlayer audioplayer) {
		super();
		lastProgressTime = 0L;
		lastBufferTime = 0L;
		player = audioplayer;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Log.d(player.tag, "HANDLER_DOWNLOADTHREAD_PLAY");
			String path = (String) msg.obj;
			try {
				player.startDecoding(path);
			} catch (Exception e) {
				player.state = -2;
				e.printStackTrace();
				player.errorHandler.onError(player, 0, 0);
			}
			Log.i(player.tag, "currentPlayerState2:" + player.state);
		} else if (msg.what == 1) {
			Log.d(player.tag, "HANDLER_DOWNLOADTHREAD_PAUSE");
			player.pauseForBuffering();
		} else if (msg.what == 2) {
			player.resumeFromBuffering();
		} else if (msg.what == 3) {
			long time = System.currentTimeMillis();
			if (time > 100L + lastProgressTime) { // at most one update per 100 ms
				lastProgressTime = time;
				int percent = msg.arg1;
			}
		} else if (msg.what == 11) {
			long time = System.currentTimeMillis();
			if (time > 100L + lastBufferTime) { // at most one update per 100 ms
				lastBufferTime = time;
				int percent = msg.arg1;
				player.bufferingHandler.onStatusChanged(player, percent);
			}
		} else if (msg.what == -1) {
			player.state = -2;
			player.errorHandler.onError(player, msg.arg1, 0);
		}
		super.handleMessage(msg);
	}
}
