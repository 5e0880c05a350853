/*
 * Receives the outcome of the radio list request for a RadioListFragment. It shows the shared
 * loading dialog in onStart, logs failures, fills the fragment's grid and page control when radios
 * arrive, and dismisses every loading dialog in onFinish. It writes straight into the fragment's
 * package-private fields, so the fragment's views and data loader must exist before the list
 * arrives.
 */
package com.melnolin.tv.fragment;

import android.util.Log;

import com.melnolin.library.melnolin.io.RadioListHandler;
import com.melnolin.library.melnolin.io.model.Radio;
import com.melnolin.library.util.ListUtils;
import com.melnolin.tv.adapter.PagedPlaylistAdapter;
import com.melnolin.tv.util.LoadingManager;

class RadioListCallback extends RadioListHandler {
    final RadioListFragment fragment;

    RadioListCallback(RadioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        LoadingManager.getInstance().showLoading(fragment.getActivity(), null, null);
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        Log.e(fragment.getTag(), throwable.toString() + ",content:" + content);
    }

    @Override
    public void onRadioListLoaded(Radio radios[]) {
        // Each load replaces the adapter, and 10 is passed to it as is. The same adapter feeds
        // both the grid and the page control, so both read the same data.
        fragment.adapter = new PagedPlaylistAdapter(fragment.getActivity(), fragment.dataLoader, ListUtils.toArrayList(radios), 10);
        fragment.gridView.setAdapter(fragment.adapter);
        fragment.pageView.setPageAdapter(fragment.adapter);
        // Clicks go back to the fragment, whose onItemClick starts loading the chosen radio's
        // songs.
        fragment.gridView.setOnItemClickListener(fragment);
        fragment.gridView.setFocusable(true);
        fragment.gridView.setFocusableInTouchMode(true);
    }

    @Override
    public void onFinish() {
        LoadingManager.getInstance().dismissAll();
    }
}
