package com.melnolin.tv.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Passes a left press from the left column up to the host activity.
 */
class AlbumKeyListener implements View.OnKeyListener {

    final AlbumFragment fragment;

    AlbumKeyListener(final AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Left on an item of the left column hands the key to the activity
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && fragment.gridView.getSelectedItemPosition() % 2 == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Returning true consumes the event so the grid does not move focus itself.
            fragment.callback.onKeyPressed("VCRecAlbums", keyCode);
            return true;
        }
        return false;
    }
}
