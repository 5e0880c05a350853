/*
 * Song list selection handler. It finds the chosen song's id in the shared play queue, moves the
 * queue position there, stops playback, then plays the queue's current song.
 */
package com.melnolin.tv.fragment;

import com.melnolin.core.PlaybackController;
import com.melnolin.tv.data.PlayQueue;
import com.web.bean.InfoSong;

class PlaySongListener implements SongSelectListener {
	final PlayBarFragment owner;

	PlaySongListener(PlayBarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSongSelected(InfoSong song) {
		int index = PlayQueue.getInstance().indexOfSongId(song.songId);
		PlayQueue.getInstance().setPosition(index);
		PlaybackController.getInstance().stop();
		PlaybackController.getInstance().play(
				PlayQueue.getInstance().getCurrentSong());
	}

}
