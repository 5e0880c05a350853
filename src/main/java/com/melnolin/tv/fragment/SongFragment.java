/*
 * Shows recommended songs in a paged grid and plays from the picked song. onViewCreated builds the
 * adapter from the songs cached in RequestManager, or, when none are cached and the network is up,
 * starts a load whose result SongHandler installs. onDestroyView detaches and drops the grid and
 * the adapter and clears the image loader's memory cache, so a recreated view rebuilds the adapter
 * from the cache. Lifecycle callbacks log under the tag VCRecSongs.
 */
package com.melnolin.tv.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melnolin.core.PlaybackController;
import com.melnolin.library.common.image.MusicDataSource;
import com.melnolin.tv.OMApplication;
import com.melnolin.tv.R;
import com.melnolin.tv.adapter.PagedAdapter;
import com.melnolin.tv.adapter.PagedSongGridAdapter;
import com.melnolin.tv.data.PlayQueue;
import com.melnolin.tv.download.RequestManager;
import com.melnolin.tv.util.LoadingManager;
import com.melnolin.tv.util.Utils;
import com.melnolin.tv.view.PageChangeView;
import com.web.api2.MonumentUtil;
import com.web.bean.InfoSong;
import com.web.bean.LyricInfo;

import java.util.ArrayList;

public class SongFragment extends Fragment implements AdapterView.OnItemClickListener {

	GridView gridView;
	PagedAdapter adapter;
	Context appContext;
	MusicDataSource dataSource;
	KeyCallback callback;
	private LayoutInflater inflater;
	private RequestManager dataManager = RequestManager.getInstance();
	private LyricInfo request = new LyricInfo();
	private PageChangeView pageView;
	/**
	 * Created with the fragment and bound to the constructing thread's looper; the same instance
	 * is reused for every view the fragment creates.
	 */
	private Handler handler = new SongHandler(this);

	public static SongFragment newInstance() {
		return new SongFragment();
	}

	private void initViews(View view) {
		pageView = (PageChangeView)view.findViewById(R.id.pageview);
		gridView = (GridView)view.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		gridView.setOnKeyListener(new SongKeyListener(this));
	}

	private void initDataSource() {
		// Reassigned on every onCreate, replacing any loader fetched earlier.
		this.dataSource = OMApplication.getInstance().getImageLoader();
	}

	/**
	 * A null adapter, as left by onDestroyView, is rebuilt from the cached recommendedSongs; one
	 * assigned by SongHandler is kept. gridView and pageView must already be set by initViews.
	 */
	final void setupAdapter() {
		if(adapter == null) {
			adapter = new PagedSongGridAdapter(this.appContext, this.dataSource, dataManager.recommendedSongs, 6);
		}
		this.gridView.setAdapter(adapter);
		this.pageView.setPageAdapter(adapter);
		this.gridView.setFocusable(true);
		this.gridView.setFocusableInTouchMode(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("VCRecSongs", "onCreateView-----------call");
		MonumentUtil.logEnterPage(getActivity(), "1.1");
		View view = inflater.inflate(R.layout.f_category_list, null);
		initViews(view);
		this.inflater = inflater;
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.appContext = activity.getApplicationContext();
		// Throws ClassCastException if the host activity does not implement KeyCallback, which
		// SongKeyListener calls.
		this.callback = (KeyCallback)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("VCRecSongs", "onCreate-----------call");
		initDataSource();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.d("VCRecSongs", "onViewCreated-----------call");
		// With nothing cached and no network, no load starts and the grid stays empty until the
		// view is recreated.
		if(dataManager.recommendedSongs == null) {
			if(Utils.isNetworkConnected(getActivity())) {
				dataManager.loadRecommendedSongs(request, handler);
				// Any message SongHandler receives dismisses all loading indicators, including
				// this one.
				LoadingManager.getInstance().showLoading(getActivity(), null, null);
			}
		} else {
			setupAdapter();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("VCRecSongs", "onActivityCreated-----------call");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("VCRecSongs", "onDetach-----------call");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d("VCRecSongs", "onStart-----------call");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("VCRecSongs", "onStop-----------call");
	}

	@Override
	public void onDestroyView() {
		LoadingManager.getInstance().dismissAll();
		// A null gridView is what SongHandler checks to drop a result arriving after this point.
		if(this.gridView != null) {
			this.gridView.setAdapter(null);
			this.gridView = null;
		}
		if(adapter != null) {
			adapter = null;
		}
		if(dataSource != null) {
			// Frees images the loader holds in memory; they are reloaded for the next view.
			dataSource.clearMemoryCache();
		}
		super.onDestroyView();
		Log.d("VCRecSongs", "onDestroyView-----------call");
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The queue holds every song under key "101", not just the visible page, with each element
		// cast to InfoSong.
		ArrayList<InfoSong> playlist = new ArrayList<InfoSong>();
		for(InfoSong s: (ArrayList<InfoSong>)(ArrayList)dataManager.recommendedSongs.get("101")) {
			playlist.add(s);
		}
		// Playback stops before the queue is replaced.
		PlaybackController.getInstance().stop();
		// toAbsolutePosition maps the grid position to an index in the whole list, and that index
		// becomes the queue's starting song.
		PlayQueue.getInstance().setPlaylist(playlist, adapter.toAbsolutePosition(position));
		PlaybackController.getInstance().play(PlayQueue.getInstance().getCurrentSong());
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("VCRecSongs", "onResume-----------call");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("VCRecSongs", "onPause-----------call");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("VCRecSongs", "onDestroy-----------call");
	}
}
