/*
 * Runs on the message loop for RankFragment. Message 106 carries the loaded rank list and installs
 * the list adapter and listeners. Message 10001, posted by selectAfterDelay with a position, opens
 * that rank's songs in the rank_songs_grid container. Both are skipped once the static
 * RankFragment.destroyed is set, which onDestroyView does so that late messages leave the
 * discarded view alone.
 */
package com.melnolin.tv.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

import com.melnolin.tv.R;
import com.melnolin.tv.adapter.FocusableListAdapter;
import com.web.bean.RecommendInfo;

import java.util.ArrayList;

class RankHandler extends Handler {
    final RankFragment fragment;

    RankHandler(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!RankFragment.destroyed) {
            switch (msg.what) {
                default:
                    break;

                case 106: {
                    // msg.obj is expected to be the rank list returned by loadRanks.
                    fragment.adapter = new FocusableListAdapter(fragment.inflater, (ArrayList) msg.obj);
                    fragment.listView.setAdapter(fragment.adapter);
                    fragment.listView.setOnItemSelectedListener(fragment.itemSelectedListener);
                    fragment.listView.setOnItemClickListener(fragment);
                    fragment.listView.requestFocus();
                    break;
                }
                case 10001: {
                    //Get the current clicked rank id
                    int position = ((Integer) msg.obj).intValue();
                    // The position indexes the adapter built by message 106 or by onViewCreated,
                    // so that adapter must already be in place.
                    RecommendInfo info = (RecommendInfo) fragment.adapter.getItem(position);
                    RankSongsFragment fragmentForSongs = RankSongsFragment.newInstance(info.rankId);
                    // getFragmentManager returns null once the fragment is detached, and the rank
                    // is then not opened.
                    if (null != fragment.getFragmentManager()) {
                        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                        transaction.replace(R.id.rank_songs_grid, fragmentForSongs);
                        // Unlike a plain commit, this doesn't throw after the activity has saved
                        // its state.
                        transaction.commitAllowingStateLoss();
                    }
                    break;
                }
            }
        }
    }
}
