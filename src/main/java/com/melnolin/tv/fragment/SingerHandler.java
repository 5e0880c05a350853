/*
 * Handles RequestManager results for SingerFragment and drops every message once the fragment's
 * view is destroyed. For a live view it dismisses all loading indicators, then turns code 352 into
 * a new PagedArtistAdapter, or plays the "101" list of a code 302 song map. Other codes are
 * ignored.
 */
package com.melnolin.tv.fragment;

import android.os.Handler;
import android.os.Message;

import com.melnolin.tv.adapter.PagedArtistAdapter;
import com.melnolin.tv.util.LoadingManager;

import java.util.ArrayList;
import java.util.HashMap;

class SingerHandler extends Handler {
    final SingerFragment fragment;
    SingerHandler(final SingerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        // Results arriving after the view was destroyed are dropped
        if (this.fragment.viewDestroyed) {
            return;
        }
        super.handleMessage(msg);
        LoadingManager.getInstance().dismissAll();
        switch (msg.what) {
            case 352:
                // Safe to reach only because viewDestroyed was checked, since setupAdapter uses
                // gridView, which onDestroyView nulls.
                this.fragment.adapter = new PagedArtistAdapter(this.fragment.appContext, this.fragment.dataSource, (HashMap) msg.obj, 6);
                this.fragment.setupAdapter();
                break;
            case 302:
                @SuppressWarnings("unchecked")
                ArrayList<Object> songs = ((HashMap<String, ArrayList<Object>>) msg.obj).get("101");
                this.fragment.playSongs(songs);
                break;
            default:
                break;
        }
    }
}
