/*
 * Swaps the content below the recommend tabs. Each message id from dispatchTabMessage creates a
 * new songs, song lists, singers or albums fragment and stores it in currentFragment. That
 * fragment replaces whatever sits in the recommend_list container, under one tag per tab. Nothing
 * happens once RecommendFragment.destroyed is set.
 */
package com.melnolin.tv.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.melnolin.tv.R;

class RecommendTabHandler extends Handler {
    final RecommendFragment fragment;

    RecommendTabHandler(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (RecommendFragment.destroyed) return;
        // The transaction begins before the switch, so an unknown id such as 0 still commits it,
        // with no operations in it.
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        switch (msg.what) {
        case 10001: // switch to Song Interface
            Log.d("VCRec", "SWITCH_TO_SONGS");
            fragment.currentFragment = SongFragment.newInstance();
            transaction.replace(R.id.recommend_list, fragment.currentFragment, 
                    "VCRecSongs");
            break;
        case 10002: // switch to SongList ui Interface
            Log.d("VCRec", "SWITCH_TO_SONGLISTS");
            fragment.currentFragment = SonglistFragment.newInstance();
            transaction.replace(R.id.recommend_list, fragment.currentFragment, "VCRecSonglists");
            break;
        case 10003: // switch to Singer Interface
            Log.d("VCRec", "SWITCH_TO_SINGERS");
            fragment.currentFragment = SingerFragment.newInstance();
            transaction.replace(R.id.recommend_list, fragment.currentFragment, "VCRecSingers");
            break;
        case 10004:// switch to Album Interface
            Log.d("VCRec", "SWITCH_TO_ALBUMS");
            fragment.currentFragment = AlbumFragment.newInstance();
            transaction.replace(R.id.recommend_list, fragment.currentFragment, "VCRecAlbums");
            break;
        default:
            break;
        }
        // Lets the swap run after the activity has saved its state, where a plain commit would
        // throw. The swap is then left out of the saved state.
        transaction.commitAllowingStateLoss();
    }
}
