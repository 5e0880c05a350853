/*
 * Hands a key-down left press to the hosting activity and consumes it when the grid selection sits
 * at a position divisible by 5, such as 0, 5 or 10. Every other key event goes on to the grid.
 */
package com.melnolin.tv.fragment;

import android.view.KeyEvent;
import android.view.View;

class RadioListKeyListener implements View.OnKeyListener {
    final RadioListFragment fragment;

    RadioListKeyListener(RadioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int key, KeyEvent event) {
        if (key == KeyEvent.KEYCODE_DPAD_LEFT && fragment.gridView.getSelectedItemPosition() % 5 == 0
            && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.listener.onKeyPressed("VCRadioList", key);
            return true;
        }
        return false;
    }
}
