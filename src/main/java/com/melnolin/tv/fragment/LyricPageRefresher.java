package com.melnolin.tv.fragment;

import com.melnolin.core.PlaybackController;
import com.melnolin.tv.lrc.LrcSyncController;

/**
 * Pushes the playback position to the lyric sync controller every refreshDelay ms.
 */
class LyricPageRefresher implements Runnable {
	final LyricPlayerContent owner;

	LyricPageRefresher(LyricPlayerContent owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The time is updated only while caching or playing, as on the KTV page.
		if (PlaybackController.getInstance().isCaching()
				|| PlaybackController.getInstance().isPlaying()) {
			int position = PlaybackController.getInstance().getPosition();
			// Sync the lyric page with the playback position
			LrcSyncController.getInstance().updateTime(position);
		}

		// Run again after refreshDelay ms
		owner.handler.postDelayed(owner.refresher, owner.refreshDelay);
	}

}
