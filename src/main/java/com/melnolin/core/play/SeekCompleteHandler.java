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
		Log.i(player.tag, (new StringBuilder()).append("onSeekComplete:")
				.append(player2.getCurrentPosition()).append(" ")
				.append(player2.getDuration()).toString());
		if (player.handler != null)
			player.handler.sendEmptyMessage(3);
	}
}
