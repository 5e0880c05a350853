package com.melnolin.tv.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * A left press (key down) on the song list is passed to the hosting activity and consumed, so
 * focus can move back to the rank list.
 */
class RankSongsKeyListener implements View.OnKeyListener {
    final RankSongsFragment fragment;

    RankSongsKeyListener(RankSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int key, KeyEvent event) {
        if (key == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.listener.onKeyPressed("VCRankSongs", key);
            return true;
        }
        return false;
    }
}
