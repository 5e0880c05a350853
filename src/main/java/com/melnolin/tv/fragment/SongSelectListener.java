/*
 * Callback that receives the InfoSong a user has selected.
 */
package com.melnolin.tv.fragment;

import com.web.bean.InfoSong;

public interface SongSelectListener {
	void onSongSelected(InfoSong song);
}
