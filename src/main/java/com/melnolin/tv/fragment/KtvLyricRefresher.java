/*
 * Self-reposting timer task. While playback is caching or playing, it pushes the current position
 * into the owner's lyric view, then reschedules the owner's refresher after refreshDelay
 * milliseconds.
 */
package com.melnolin.tv.fragment;

import com.melnolin.core.PlaybackController;

class KtvLyricRefresher implements Runnable {
	final KtvPlayerContent owner;

	KtvLyricRefresher(KtvPlayerContent owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (PlaybackController.getInstance().isCaching()
				|| PlaybackController.getInstance().isPlaying()) {
			int position = PlaybackController.getInstance().getPosition();

			owner.lyricView.setCurrentTime(position);
		}

		// Process again
		owner.handler.postDelayed(owner.refresher, owner.refreshDelay);
	}
}
