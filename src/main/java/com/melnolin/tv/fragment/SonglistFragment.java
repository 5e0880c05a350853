/*
 * Shows recommended song lists in a paged grid and plays a list's songs when one is picked.
 * onAttach stores the application context and the activity as a KeyCallback, and onCreate fetches
 * the image loader. onViewCreated then builds the adapter from the lists cached in RequestManager
 * or, when none are cached and the network is up, starts a load whose result SonglistHandler
 * installs. Picking an item plays that list's cached songs or requests them, and SonglistHandler
 * passes a received song map to playSongs.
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
import com.melnolin.tv.adapter.PagedVideoAdapter;
import com.melnolin.tv.data.PlayQueue;
import com.melnolin.tv.download.RequestManager;
import com.melnolin.tv.util.LoadingManager;
import com.melnolin.tv.util.Utils;
import com.melnolin.tv.view.PageChangeView;
import com.web.api2.MonumentUtil;
import com.web.bean.InfoSong;
import com.web.bean.LyricInfo;
import com.web.bean.PlaylistInfo;

import java.util.ArrayList;

public class SonglistFragment extends Fragment implements AdapterView.OnItemClickListener {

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
	 * Created in the field initializer and bound to the constructing thread's looper. It is the
	 * handler passed to every RequestManager load in this class, and it stays the same across view
	 * recreations.
	 */
	private Handler handler = new SonglistHandler(this);
	private SonglistClickListener clickListener = new SonglistClickListener(this);

	public static SonglistFragment newInstance() {
		return new SonglistFragment();
	}

	private void initViews(View view) {
		gridView = (GridView)view.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		pageView = (PageChangeView)view.findViewById(R.id.pageview);
		gridView.setOnKeyListener(new SonglistKeyListener(this));
	}

	/**
	 * Each element is cast to InfoSong while copying, so a foreign element throws
	 * ClassCastException and a null list throws NullPointerException. Playback stops before the
	 * queue is replaced, and the queue starts at index 0.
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
	 * An adapter assigned beforehand by SonglistHandler is reused; only a null adapter is rebuilt
	 * from the cached recommendedSonglists. gridView and pageView must already be set by
	 * initViews.
	 */
	final void setupAdapter() {
		if(adapter == null) {
			adapter = new PagedVideoAdapter(this.appContext, this.dataSource, dataManager.recommendedSonglists, 6);
		}
		this.gridView.setAdapter(adapter);
		this.pageView.setPageAdapter(adapter);
		// Makes the grid focusable so it can receive the key events SonglistKeyListener handles.
		this.gridView.setFocusable(true);
		this.gridView.setFocusableInTouchMode(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MonumentUtil.logEnterPage(getActivity(), "1.4");
		View view = inflater.inflate(R.layout.f_category_list, null);
		initViews(view);
		this.inflater = inflater;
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
		// With nothing cached and no network, no load starts and the grid stays without an
		// adapter.
		if(dataManager.recommendedSonglists == null) {
			if(Utils.isNetworkConnected(getActivity())) {
				dataManager.loadRecommendedSonglists(request, handler);
				// Any message SonglistHandler receives dismisses all loading indicators, including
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
		// Dismisses the indicator of a still-pending request so it does not outlive the view.
		LoadingManager.getInstance().dismissAll();
		Log.v(getTag(), "onDestroyView");
		super.onDestroyView();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		// The grid position is mapped through adapter.toAbsolutePosition before indexing the list
		// under key "104", and the element is cast to PlaylistInfo, whose gedanId keys the song
		// cache.
		PlaylistInfo info = (PlaylistInfo)dataManager.recommendedSonglists.get("104").get(adapter.toAbsolutePosition(position));
		// Songs are fetched only when none are cached for this song-list id; otherwise they play
		// directly.
		if(dataManager.songlistSongsById == null || dataManager.songlistSongsById.size() == 0 || dataManager.getSonglistSongs(info.gedanId) == null) {
			if(Utils.isNetworkConnected(getActivity())) {
				// Without network, the click does nothing.
				dataManager.loadSonglistSongs(request, handler, info.gedanId);
				LoadingManager.getInstance().showLoading(getActivity(), null, null);
			}
		} else {
			playSongs(dataManager.getSonglistSongs(info.gedanId).get("101"));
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
		Log.v(getTag(), "onDestroy");
		super.onDestroy();
	}
}
