/*
 * Handles RequestManager results for AlbumFragment, dismissing all loading indicators before
 * looking at the code. Code 353 carries an album map that becomes a new PagedAlbumAdapter. Code
 * 303 carries a song map whose "101" list goes to playSongs. Other codes are ignored.
 */
package com.melnolin.tv.fragment;

import android.os.Handler;
import android.os.Message;

import com.melnolin.tv.adapter.PagedAlbumAdapter;
import com.melnolin.tv.util.LoadingManager;

import java.util.ArrayList;
import java.util.HashMap;

class AlbumHandler extends Handler {
    final AlbumFragment fragment;
    AlbumHandler(final AlbumFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingManager.getInstance().dismissAll();
        switch (msg.what) {
            case 353:
                // The adapter is assigned first so that setupAdapter installs it instead of
                // building one from the cache.
                fragment.adapter = new PagedAlbumAdapter(this.fragment.appContext, fragment.dataSource, (HashMap) msg.obj, 6);
                this.fragment.setupAdapter();
                break;
            case 303:
                @SuppressWarnings("unchecked")
                ArrayList<Object> songs = ((HashMap<String, ArrayList<Object>>) msg.obj).get("101");
                this.fragment.playSongs(songs);
                break;
            default:
                break;
        }
    }
}
