/*
 * Feeds decoded audio to output: while the player is not playing it waits in 100 ms steps, then
 * calls writePcm every 20 ms. It runs until the player is released or its state becomes 64 or 128,
 * and a failed sleep ends it early.
 */
package com.melnolin.core.play;

import android.util.Log;

class PlayThread extends Thread {
	final AudioPlayer player;

	PlayThread(AudioPlayer audioplayer) {
		super();
		player = audioplayer;
	}

	@Override
	public void run() {
		super.run();
		while (!player.released && player.state != 64 && player.state != 128) {
			while (!player.released && !player.isPlaying()) {
				try {
					Thread.sleep(100L);
				} catch (Exception e) {
					return;
				}
			}
			player.writePcm();
			try {
				Thread.sleep(20L);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		Log.i(player.tag, "play is stopping...");
	}
}
