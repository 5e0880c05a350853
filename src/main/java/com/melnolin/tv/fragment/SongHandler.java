/*
 * Handles RequestManager results for SongFragment, dismissing all loading indicators first. Only
 * code 351 is acted on: its map becomes a new PagedSongGridAdapter that setupAdapter installs.
 * Other codes are ignored.
 */
package com.melnolin.tv.fragment;

import android.os.Handler;
import android.os.Message;

import com.melnolin.tv.adapter.PagedSongGridAdapter;
import com.melnolin.tv.util.LoadingManager;

import java.util.HashMap;

class SongHandler extends Handler {
    final SongFragment fragment;

    SongHandler(final SongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingManager.getInstance().dismissAll();
        switch (msg.what) {
            case 351:
                // A reply that arrives after onDestroyView cleared the grid is dropped.
                if (this.fragment.gridView == null) break;
                // The adapter is assigned before setupAdapter so it is installed instead of one
                // built from the cache.
                this.fragment.adapter = new PagedSongGridAdapter(this.fragment.appContext, this.fragment.dataSource, (HashMap) msg.obj, 6);
                this.fragment.setupAdapter();
                break;
            default:
                break;
        }
    }
}
