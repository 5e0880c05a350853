/*
 * Reacts to focus changes on the home screen. Focus on any navigation button marks all five as
 * selected together, and focus leaving any of them clears all five. When the hot songs grid gains
 * focus, the popup is shown for the grid's selected item; when the grid loses focus, an open popup
 * is dismissed.
 */
package com.melnolin.tv.fragment;

import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.melnolin.tv.R;
import com.web.bean.InfoSong;

class HomeFocusListener implements View.OnFocusChangeListener {

    final HomeFragment fragment;

    HomeFocusListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.d("VCHome", "onFocusChange--------v===" + v + ", hasFocus==" + hasFocus);
        switch (v.getId()) {
            case R.id.navi_mine:
            case R.id.navi_rank:
            case R.id.navi_recommend:
            case R.id.navi_radio:
            case R.id.navi_search:
                fragment.setButtonsSelected(hasFocus);
                break;
            case R.id.hot_songs_grid:
                if (hasFocus) {
                    // getSelectedItem is null when nothing is selected; showPopup then only closes
                    // any open popup.
                    fragment.showPopup(((GridView) v).getSelectedView(), (InfoSong) ((GridView) v).getSelectedItem());
                    return;
                } else if (fragment.popup != null && fragment.popup.isShowing()) {
                    fragment.popup.dismiss();
                    return;
                } else {
                    return;
                }
            default:
        }
    }

}
