/*
 * Receives RequestManager's results for the home screen on the fragment's Handler, and every
 * message first hides the loading indicator. Message 191 chains the next request, loading
 * recommended songs with the same request object and this handler. Message 351 carries a map of
 * result lists. From it, tags (key 351) and songs (key 101) are stored on the fragment before the
 * grid is rebuilt.
 */
package com.melnolin.tv.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.web.bean.InfoSong;
import com.web.bean.RankInfo;
import com.web.bean.ProfileInfo;

import java.util.ArrayList;
import java.util.HashMap;

class HomeHandler extends Handler {

    final HomeFragment fragment;

    HomeHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("VCHome", "handleMessage---msg.what==" + msg.what);
        fragment.hideLoading();
        switch (msg.what) {
            case 191:
                fragment.dataManager.loadRecommendedSongs(fragment.request, this);
                break;
            case 351:
                // Proceeds only when retCode is a suffix of API0000 and not of DEF0000.
                if (!"DEF0000".endsWith(fragment.request.retCode) && "API0000".endsWith(fragment.request.retCode)) {
                    // msg.obj is cast without a check, and a null map leaves tags, songs and the
                    // grid unchanged. A non-null map must hold lists under keys 351, 105 and 101,
                    // because each one is read with size() without a null check.
                    HashMap<String, ArrayList<Object>> data = (HashMap<String, ArrayList<Object>>) msg.obj;
                    if (data != null) {
                        int i;
                        fragment.tags = data.get("351");
                        for (i = 0; i < fragment.tags.size(); i++) {
                            ProfileInfo tag = (ProfileInfo) fragment.tags.get(i);
                        }
                        ArrayList<Object> ranks = data.get("105");
                        int i2 = 0;
                        while (i2 < ranks.size()) {
                            RankInfo rank = (RankInfo) ranks.get(i2);
                            i2++;
                        }
                        fragment.songs = data.get("101");
                        i2 = 0;
                        while (i2 < fragment.songs.size()) {
                            InfoSong song = (InfoSong) fragment.songs.get(i2);
                            i2++;
                        }
                        fragment.setupGrid();
                    }
                }
                break;
            default:
                break;
        }
    }
}
