/*
 * Tracks D-pad selection in the folder list. It stores the index, moves the highlight background
 * from the previous row to the new one, and schedules opening that folder after the delay.
 */
package com.melnolin.tv.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.melnolin.tv.R;

class MyMusicItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final MyMusicFragment fragment;

    MyMusicItemSelectedListener(MyMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
        Log.d("VCMymusic", "onItemSelected");
        fragment.selectedIndex = index;
        // selectedView is null only before the first selection, so there is no earlier row to
        // reset.
        if (fragment.selectedView != null) {
            fragment.selectedView.setBackgroundResource(R.drawable.cs_transparent);
        }
        fragment.selectedView = view;
        view.setBackgroundResource(R.drawable.cs_item_selected);
        fragment.scheduleSelection(index);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
