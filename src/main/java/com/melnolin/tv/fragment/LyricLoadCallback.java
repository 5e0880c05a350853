/*
 * Handles song info request events for a player page. It shows a loading message at start, passes
 * the loaded or failed result on to updateLyric, and dismisses loading at finish.
 */
package com.melnolin.tv.fragment;

import android.util.Log;

import com.melnolin.library.melnolin.io.LrcHandler;
import com.melnolin.library.melnolin.io.model.LrcData;
import com.melnolin.tv.util.LoadingManager;

class LyricLoadCallback extends LrcHandler {
    final PlayerContentFragment fragment;
	LyricLoadCallback(PlayerContentFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
    @Override
    public void onStart() {
        LoadingManager.getInstance().showLoading(fragment.getActivity(), "正在获取歌词...", null);
    }

	@Override
	public void onLrcLoaded(LrcData lrcData) {
		// Must be set before updateLyric(true), which reads lyricResult.
		fragment.lyricResult = lrcData;
		fragment.updateLyric(true);
	}

	@Override
	public void onFailure(Throwable e, String content) {
		// The log uses the fragment's tag; failures still call updateLyric, so the page can reset
		// its lyric state.
		Log.e(fragment.getTag(), e.toString() + ",content:" + content);
		fragment.updateLyric(false);
	}
	
    @Override
    public void onFinish() {
        LoadingManager.getInstance().dismissAll();
    }

}
