package com.melnolin.tv.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Passes a left press from the song-list grid's left column up to the activity.
 */
class SonglistKeyListener implements View.OnKeyListener {

    final SonglistFragment fragment;    

    SonglistKeyListener(final SonglistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Left on an item of the left column hands the key to the activity
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && fragment.gridView.getSelectedItemPosition() % 2 == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Consuming the event here stops the grid from moving focus itself.
            fragment.callback.onKeyPressed("VCRecSonglists", keyCode);
            return true;
        }
        return false;
    }
}
