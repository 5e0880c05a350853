/*
 * Shows recommended singers in a paged grid and plays a singer's songs when one is picked. Each
 * onCreateView makes a new SingerHandler and clears viewDestroyed. onViewCreated then builds the
 * adapter from the singers cached in RequestManager, or loads them when none are cached and the
 * network is up. onDestroyView sets viewDestroyed, which makes SingerHandler drop later results,
 * and releases the grid, the adapter and the image memory cache. Picking an item plays the
 * singer's cached songs or requests them for SingerHandler to play.
 */
package com.melnolin.tv.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.melnolin.tv.adapter.PagedArtistAdapter;
import com.melnolin.tv.data.PlayQueue;
import com.melnolin.tv.download.RequestManager;
import com.melnolin.tv.util.LoadingManager;
import com.melnolin.tv.util.Utils;
import com.melnolin.tv.view.PageChangeView;
import com.web.api2.MonumentUtil;
import com.web.bean.ArtistInfo;
import com.web.bean.InfoSong;
import com.web.bean.LyricInfo;

import java.util.ArrayList;

public class SingerFragment extends Fragment implements AdapterView.OnItemClickListener {

	GridView gridView;
	PagedAdapter adapter;
	Context appContext;
	MusicDataSource dataSource;
	/**
	 * Set to true in onDestroyView and back to false in onCreateView. SingerHandler reads it to
	 * ignore results for a view that is gone.
	 */
	boolean viewDestroyed = false;
	KeyCallback callback;
	private RequestManager dataManager = RequestManager.getInstance();
	private LyricInfo request = new LyricInfo();
	private PageChangeView pageView;
	/**
	 * Null until the first onCreateView, which replaces it each time. onViewCreated and
	 * onItemClick pass it to RequestManager, so both need a view to exist.
	 */
	private Handler handler;
	private SingerClickListener clickListener = new SingerClickListener(this);

	public static SingerFragment newInstance() {
		return new SingerFragment();
	}

	private void initViews(View view) {
		gridView = (GridView)view.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		pageView = (PageChangeView)view.findViewById(R.id.pageview);
		gridView.setOnKeyListener(new SingerKeyListener(this));
	}

	/**
	 * Each element is cast to InfoSong while copying, so a foreign element throws
	 * ClassCastException and a null list throws NullPointerException. Playback stops before the
	 * queue is replaced at index 0.
	 */
	void playSongs(ArrayList<Object> list) {
		ArrayList<InfoSong> songs = new ArrayList<InfoSong>();
		for(InfoSong obj : (ArrayList<InfoSong>)(ArrayList)list)
			songs.add(obj);
		PlaybackController.getInstance().stop();
		PlayQueue.getInstance().setPlaylist(songs, 0);
		PlaybackController.getInstance().play(PlayQueue.getInstance().getCurrentSong());
	}

	private void initDataSource() {
		if(dataSource == null) {
			dataSource = OMApplication.getInstance().getImageLoader();
		}
	}

	/**
	 * onDestroyView nulls adapter, so the next call rebuilds it from the cached
	 * recommendedSingers. A recreated view therefore shows cached data without a new load. An
	 * adapter assigned beforehand by SingerHandler is kept.
	 */
	final void setupAdapter() {
		if(adapter == null) {
			adapter = new PagedArtistAdapter(this.appContext, this.dataSource, dataManager.recommendedSingers, 6);
		}
		this.gridView.setAdapter(adapter);
		this.pageView.setPageAdapter(adapter);
		this.gridView.setFocusable(true);
		this.gridView.setFocusableInTouchMode(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MonumentUtil.logEnterPage(getActivity(), "1.3");
		View view = inflater.inflate(R.layout.f_category_list, null);
		initViews(view);
		// The new handler exists before onViewCreated passes it to a load.
		handler = new SingerHandler(this);
		viewDestroyed = false;
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.appContext = activity.getApplicationContext();
		// Throws ClassCastException if the host activity does not implement KeyCallback.
		this.callback = (KeyCallback)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDataSource();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// With nothing cached and no network, no load starts and the grid stays empty.
		if(dataManager.recommendedSingers == null) {
			if(Utils.isNetworkConnected(getActivity())) {
				dataManager.loadRecommendedSingers(request, handler);
				LoadingManager.getInstance().showLoading(getActivity(), null, null);
			}
		} else {
			setupAdapter();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Set first, so any message handled afterwards is dropped before it can touch the cleared
		// grid.
		viewDestroyed = true;
		LoadingManager.getInstance().dismissAll();
		// Detaching the adapter and dropping both references releases them with the view;
		// setupAdapter builds a new adapter for the next view.
		if(this.gridView != null) {
			this.gridView.setAdapter(null);
			this.gridView = null;
		}
		if(adapter != null) {
			adapter = null;
		}
		if(dataSource != null) {
			// Frees images the loader holds in memory; they are loaded again for the next view.
			dataSource.clearMemoryCache();
		}
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The grid position is mapped through adapter.toAbsolutePosition before indexing the list
		// under key "102", and the element is cast to ArtistInfo.
		ArtistInfo info = (ArtistInfo)dataManager.recommendedSingers.get("102").get(adapter.toAbsolutePosition(position));
		// A fetch starts when singerSongsById is null or empty, or when nothing is cached for this
		// singerId. Otherwise the cached "101" list plays at once. Without network, the click does
		// nothing.
		if(dataManager.singerSongsById == null || dataManager.singerSongsById.size() == 0 || dataManager.getSingerSongs(info.singerId) == null) {
			if(Utils.isNetworkConnected(getActivity())) {
				dataManager.loadSingerSongs(request, handler, info.singerId);
				LoadingManager.getInstance().showLoading(getActivity(), null, null);
			}
		} else {
			playSongs(dataManager.getSingerSongs(info.singerId).get("101"));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
