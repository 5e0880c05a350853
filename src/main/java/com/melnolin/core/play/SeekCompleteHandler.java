package com.melnolin.core.play;

import android.util.Log;

class SeekCompleteHandler implements OnStopListener {
	final AudioPlayer player;

	SeekCompleteHandler(AudioPlayer audioplayer) {
		super();
		player = audioplayer;
	}

	@Override
	public void onStop(BasePlayer player2) {
		Log.i(player.tag, "onSeekComplete:" + player2.getCurrentPosition() + " "
				+ player2.getDuration());
		if (player.handler != null)
			player.handler.sendEmptyMessage(3);
	}
}
