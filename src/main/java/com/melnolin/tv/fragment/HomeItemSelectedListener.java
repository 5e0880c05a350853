/*
 * Follows D-pad selection moves inside the hot songs grid. It logs the bounds of the grid and of
 * the item, and moves the song popup to the newly selected item.
 */
package com.melnolin.tv.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.web.bean.InfoSong;

class HomeItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final HomeFragment fragment;

    HomeItemSelectedListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
        Log.d("VCHome", "onItemSelected--------parent(Left,top,right,bottom) : (" + adapterView.getLeft() +
                "," + adapterView.getTop() +
                "," + adapterView.getRight() +
                "," + adapterView.getBottom() + ")");
        Log.d("VCHome", "onItemSelected--------view==" + view + " (Left,top,right,bottom) : (" + view.getLeft() +
                "," + view.getTop() +
                "," + view.getRight() +
                "," + view.getBottom() + ")");
        // The popup moves only while the grid holds focus, so selection changes made while focus
        // is on the buttons show nothing. index must be a valid position in fragment.songs.
        if (fragment.gridView.hasFocus()) {
            fragment.showPopup(view, (InfoSong) fragment.songs.get(index));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
