package com.melnolin.tv.fragment;

import android.util.Log;

import com.melnolin.core.PlaybackController;
import com.melnolin.library.melnolin.io.RecommendSongsHandler;
import com.melnolin.library.melnolin.io.model.Radio;
import com.melnolin.library.melnolin.io.song.Song;
import com.melnolin.tv.data.PlayQueue;
import com.melnolin.tv.util.DataConverter;
import com.melnolin.tv.util.LoadingManager;
import com.web.bean.InfoRadio;

import java.util.Arrays;

/**
 * Plays a radio's songs in random order, replacing the current play queue.
 */
class RadioSongsCallback extends RecommendSongsHandler {
    final Radio radio;
    final RadioListFragment fragment;

    RadioSongsCallback(RadioListFragment fragment, Radio radio) {
        this.radio = radio;
        this.fragment = fragment;
    }

    /**
     * Before when load radio songs !
     */
    @Override
    public void onStart() {
        // show the loading dialog
        LoadingManager.getInstance().showLoading(fragment.getActivity(), null, null);
    }

    /**
     * When load radio songs error !
     */
    @Override
    public void onFailure(Throwable throwable, String content) {
        Log.e(fragment.getTag(), throwable.toString() + ",content" + content);
    }

    /**
     * When successfully get all songs of radio
     *
     * @param songs songs of radio !
     */
    @Override
    public void onSongsLoaded(Song songs[]) {
        // Playback stops before the queue changes, so the old song does not keep playing against
        // the new queue.
        PlaybackController.getInstance().stop();
        InfoRadio infoRadio = DataConverter.toInfoRadio(radio);
        PlayQueue.getInstance().setRadio(DataConverter.toInfoSongs(songs), infoRadio);
        // Starts from whatever song the queue marks as current after setRadio.
        PlaybackController.getInstance().play(PlayQueue.getInstance().getCurrentSong());
    }

    @Override
    public void onFinish() {
        // hide the dialog when everything is done !
        LoadingManager.getInstance().dismissAll();
    }
}
