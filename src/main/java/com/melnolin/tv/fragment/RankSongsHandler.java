/*
 * Turns the reply to RankSongsFragment's rank-song request into a list on screen. For message 306
 * it dismisses the loading dialog before checking the fragment's request result code, so the
 * dialog closes even when the request failed. On success it stores the map's "306", "106" and
 * "101" lists in the fragment and calls setupAdapter. setupAdapter reads the songs the
 * RequestManager caches for the rank.
 */
package com.melnolin.tv.fragment;

import android.os.Handler;
import android.os.Message;

import com.melnolin.tv.util.LoadingManager;
import com.web.bean.InfoSong;
import com.web.bean.RadioInfo;
import com.web.bean.RecommendInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles the reply to loadRankSongs (message 306); every other message is ignored.
 */
class RankSongsHandler extends Handler {
    final RankSongsFragment fragment;

    RankSongsHandler(RankSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 306) return;
        LoadingManager.getInstance().dismissAll();
        // request.retCode carries the result code of the last request; "DEF0000" and anything other
        // than "API0000" stop here without touching the list.
        if ("DEF0000".endsWith(fragment.request.retCode)) return;
        if (!"API0000".endsWith(fragment.request.retCode)) return;
        // Besides a null map, all three lists must be present, since size() is called on each.
        HashMap categoryListMap = (HashMap)msg.obj;
        if (categoryListMap == null) return;
        fragment.playlists = (ArrayList) categoryListMap.get("306");
        for (int i = 0; i < fragment.playlists.size(); i++) {
            RadioInfo radioItem = (RadioInfo) fragment.playlists.get(i);
        }
        fragment.rankedItems = (ArrayList) categoryListMap.get("106");
        for (int i = 0; i < fragment.rankedItems.size(); i++) {
            RecommendInfo recommendInfo = (RecommendInfo) fragment.rankedItems.get(i);
        }
        fragment.songs = (ArrayList) categoryListMap.get("101");
        for (int i = 0; i < fragment.songs.size(); i++) {
            InfoSong songInfo = (InfoSong) fragment.songs.get(i);
        }
        fragment.setupAdapter();
    }
}
