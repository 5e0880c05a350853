package com.melnolin.tv.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Passes a left press from the singer grid's left column up to the activity.
 */
class SingerKeyListener implements View.OnKeyListener {

    final SingerFragment fragment;    

    SingerKeyListener(final SingerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Left on an item of the left column hands the key to the activity
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && fragment.gridView.getSelectedItemPosition() % 2 == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The tag tells the activity which page sent the key; returning true consumes it.
            fragment.callback.onKeyPressed("VCRecSingers", keyCode);
            return true;
        }
        return false;
    }
}
