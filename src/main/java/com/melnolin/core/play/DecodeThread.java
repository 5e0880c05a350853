/*
 * Runs a background loop that asks the AudioPlayer to decode its next chunk every 30 ms. The loop
 * ends when the player is released, its state becomes 64 or 128, or a sleep fails. At end of
 * stream it first marks the player released and stops the audio track under trackLock. Only then
 * does it fire the completion callback, so PlayThread sees released and exits as well.
 */
package com.melnolin.core.play;

import android.util.Log;

class DecodeThread extends Thread {
	final AudioPlayer player;

	DecodeThread(AudioPlayer audioplayer) {
		super();
		player = audioplayer;
	}

	@Override
	public void run() {
		super.run();
		Log.i(player.tag, "decoder is running...");
		do {
			if (player.released) {
				break;
			}
			if (player.endOfStream) {
				synchronized (player.trackLock) {
					player.released = true;
					try {
						if (player.audioTrack != null) {
							player.audioTrack.stop();
						}
					} catch (Exception ex) {
					}
				}

				if (player.completionHandler != null) {
					player.completionHandler.onCompletion(player);
				}
				
				Log.i(player.tag, "finish decoding!");
				break;
			}
			if (player.state == 64 || player.state == 128)
				break;
			player.decodeNextChunk();
			try {
				Thread.sleep(30L);
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(player.tag, "Thread.sleep Exception");
				break;
			}
		} while (true);
		Log.i(player.tag, "decoder is stopping...");
	}
}
