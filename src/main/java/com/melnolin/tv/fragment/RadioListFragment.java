/*
 * Shows the radios of one radio type in a paged grid and starts a radio when one is clicked. The
 * type id travels in the fragment arguments. onCreate reads it and prepares the image loader and a
 * RadioListCallback, onCreateView binds the grid and page control, and onViewCreated requests the
 * list. The callback later installs the adapter. A click converts the radio for a statistics call
 * and requests its songs with a new RadioSongsCallback, which fills the play queue. The attached
 * activity must implement KeyCallback, which RadioListKeyListener uses to hand a left press out of
 * the grid.
 */
package com.melnolin.tv.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melnolin.library.common.image.MusicDataSource;
import com.melnolin.library.melnolin.io.RadioListHandler;
import com.melnolin.library.melnolin.io.model.Radio;
import com.melnolin.library.melnolin.io.api.RequestManager;
import com.melnolin.tv.OMApplication;
import com.melnolin.tv.R;
import com.melnolin.tv.adapter.PagedPlaylistAdapter;
import com.melnolin.tv.util.DataConverter;
import com.melnolin.tv.util.LoadingManager;
import com.melnolin.tv.view.PageChangeView;
import com.web.api2.MonumentUtil;
import com.web.bean.InfoRadio;

public class RadioListFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Set in onAttach by casting the activity, so an activity that doesn't implement KeyCallback
     * fails there with a ClassCastException.
     */
    KeyCallback listener;

    GridView gridView;
    PageChangeView pageView;
    MusicDataSource dataLoader;

    private RadioListHandler radioListCallback;
    private String radioTypeId;

    /**
     * Written by RadioListCallback once the list arrives and null until then.
     */
    PagedPlaylistAdapter adapter;

    /**
     * Stores the type id under "radio_type_id", the same key readArguments reads back.
     */
    public static RadioListFragment newInstance(String radioTypeId) {
        RadioListFragment fragment = new RadioListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("radio_type_id", radioTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initLoaders() {
        // The loader and the callback are each created only while still null.
        if (dataLoader == null) {
            dataLoader = OMApplication.getInstance().getImageLoader();
            OMApplication.getInstance().resumeLoading();
        }
        if (radioListCallback == null) {
            radioListCallback = new RadioListCallback(this);
        }
    }

    private void bindViews(View container) {
        gridView = (GridView) container.findViewById(R.id.gridView1);
        pageView = (PageChangeView) container.findViewById(R.id.pageView);
        gridView.setOnKeyListener(new RadioListKeyListener(this));
        // moving up from the page buttons returns the focus to the grid
        pageView.findViewById(R.id.page_next).setNextFocusUpId(gridView.getId());
        pageView.findViewById(R.id.page_prev).setNextFocusUpId(gridView.getId());
    }

    private void loadRadioSongs(Radio radio, int position) {
        RequestManager requestManager = RequestManager.getInstance();
        // The new callback keeps the radio so it can convert it for the play queue when the songs
        // arrive.
        RadioSongsCallback callback = new RadioSongsCallback(this, radio);
        requestManager.requestPlaylist(radio.id, 0, 50, callback);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Requires the fragment to have been built through newInstance, because without arguments
        // the bundle is null.
        radioTypeId = bundle.getString("radio_type_id");
        Log.v(getTag(), radioTypeId);
    }

    private void loadRadioList() {
        RequestManager requestManager = RequestManager.getInstance();
        // Fragment lifecycle order runs this after onCreate and onCreateView. So radioListCallback
        // already exists, and the gridView and pageView the callback touches are bound.
        requestManager.requestFavoriteList(0, 100, radioTypeId, radioListCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_radiolist, container, false);
        bindViews(v);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (KeyCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first so radioTypeId is set before loadRadioList uses it in
        // onViewCreated.
        readArguments();
        initLoaders();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadRadioList();
    }

    @Override
    public void onDestroyView() {
        // hide the loading dialog
        LoadingManager.getInstance().dismissAll();
        Log.v(getTag(), "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Object item = parent.getItemAtPosition(position);
        // Only Radio items start playback; any other item is ignored.
        if (item instanceof Radio) {
            InfoRadio infoRadio = DataConverter.toInfoRadio((Radio) item);
            MonumentUtil.logPlayRadio(getActivity(), infoRadio.radioId);
            loadRadioSongs((Radio) item, position);
        }
    }
}
