package com.melnolin.tv.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.melnolin.tv.R;

/**
 * 排行榜条目选中监听
 */
class RankItemSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * Tracks the selected rank row and highlights it, and queues the delayed loading of its songs.
     */
    final RankFragment fragment;

    RankItemSelectedListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
        long id) {
        Log.d("VCRank", "onItemSelected position:" + position);
        // Remembered so focusSelectedItem can restore the selection later.
        fragment.selectedIndex = position;
        if (fragment.selectedView != null) {
            // Reset the previous selected to normal background
            fragment.selectedView.setBackgroundResource(R.drawable.pop_bg);
        }
        // Set the current selected view
        fragment.selectedView = view;
        // Set background when new select data
        view.setBackgroundResource(R.drawable.pop_song_item_selector);
        // Query data after selected
        fragment.selectAfterDelay(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
