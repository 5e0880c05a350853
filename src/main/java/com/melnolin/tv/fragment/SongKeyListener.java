package com.melnolin.tv.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Passes a left press from the song grid's left column up to the activity.
 */
class SongKeyListener implements View.OnKeyListener {

    final SongFragment fragment;

    SongKeyListener(final SongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Left on an item of the left column hands the key to the activity
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && fragment.gridView.getSelectedItemPosition() % 2 == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The tag names this page for the activity; returning true consumes the key.
            fragment.callback.onKeyPressed("VCRecSongs", keyCode);
            return true;
        }
        return false;
    }
}
