/*
 * Handles RequestManager results for SonglistFragment, dismissing all loading indicators before
 * looking at the code. Code 355 carries a list map that becomes a new PagedVideoAdapter. Code 304
 * carries a song map whose "101" list goes to playSongs. Other codes are ignored.
 */
package com.melnolin.tv.fragment;

import android.os.Handler;
import android.os.Message;

import com.melnolin.tv.adapter.PagedVideoAdapter;
import com.melnolin.tv.util.LoadingManager;

import java.util.ArrayList;
import java.util.HashMap;

class SonglistHandler extends Handler {
    final SonglistFragment fragment;
    SonglistHandler(final SonglistFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingManager.getInstance().dismissAll();
        switch (msg.what) {
            case 355:
                // The adapter is assigned first so that setupAdapter installs it rather than
                // building one from the cache.
                this.fragment.adapter = new PagedVideoAdapter(this.fragment.appContext, this.fragment.dataSource, (HashMap) msg.obj,6);
                this.fragment.setupAdapter();
                break;
            case 304:
                @SuppressWarnings("unchecked")
                ArrayList<Object> songs = ((HashMap<String, ArrayList<Object>>) msg.obj).get("101");
                this.fragment.playSongs(songs);
                break;
            default:
                break;
        }
    }
}
