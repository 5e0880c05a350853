/*
 * When playback completes, sets the owning AudioPlayer's state to 128, which ends the decode and
 * play loops, then posts message 2 to its handler if one is set.
 */
package com.melnolin.core.play;

import android.util.Log;

class  CompletionHandler implements OnCompletionListener {
	final AudioPlayer player;

	CompletionHandler(AudioPlayer audioplayer) {
		super();
		player = audioplayer;
	}

	@Override
	public void onCompletion(BasePlayer mp) {
		Log.i(player.tag, "onCompletion");
		player.state = 128;
		if (player.handler != null)
			player.handler.sendEmptyMessage(2);
	}
}
