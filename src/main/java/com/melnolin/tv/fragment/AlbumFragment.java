/*
 * Shows recommended albums in a paged grid and plays an album's songs when one is picked. onAttach
 * stores the application context and the activity as a KeyCallback, and onCreate fetches the image
 * loader. onViewCreated then either builds the adapter from the albums cached in RequestManager
 * or, when none are cached and the network is up, starts a load whose result AlbumHandler
 * installs. Picking an item plays songs already cached for that album or requests them, and
 * AlbumHandler passes a received song map to playSongs.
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
import com.melnolin.tv.adapter.PagedAlbumAdapter;
import com.melnolin.tv.data.PlayQueue;
import com.melnolin.tv.download.RequestManager;
import com.melnolin.tv.util.LoadingManager;
import com.melnolin.tv.util.Utils;
import com.melnolin.tv.view.PageChangeView;
import com.web.api2.MonumentUtil;
import com.web.bean.AlbumInfo;
import com.web.bean.InfoSong;
import com.web.bean.LyricInfo;

import java.util.ArrayList;

public class AlbumFragment extends Fragment implements AdapterView.OnItemClickListener {
	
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
	 * Created in the field initializer, so it binds to the looper of the thread that constructs
	 * the fragment, and it stays the same instance across view recreations. It is the handler
	 * passed to every RequestManager load in this class.
	 */
	private Handler handler = new AlbumHandler(this);
	private AlbumClickListener clickListener = new AlbumClickListener(this);

	public static AlbumFragment newInstance() {
		return new AlbumFragment();
	}

	private void initViews(View view) {
		gridView = (GridView)view.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		pageView = (PageChangeView)view.findViewById(R.id.pageview);
		gridView.setOnKeyListener(new AlbumKeyListener(this));
	}

	/**
	 * Each element is cast to InfoSong while copying, so a foreign element throws
	 * ClassCastException and a null list throws NullPointerException. Playback stops before the
	 * queue is replaced, and the queue then starts at index 0.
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
	 * An adapter assigned beforehand, as AlbumHandler does, is reused; only a null adapter is
	 * rebuilt from the cached recommendedAlbums. gridView and pageView must already be set by
	 * initViews.
	 */
	final void setupAdapter() {
		if(adapter == null) {
			adapter = new PagedAlbumAdapter(this.appContext, this.dataSource, dataManager.recommendedAlbums, 6);
		}
		this.gridView.setAdapter(adapter);
		this.pageView.setPageAdapter(adapter);
		// Makes the grid focusable so it can receive the key events that AlbumKeyListener handles.
		this.gridView.setFocusable(true);
		this.gridView.setFocusableInTouchMode(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MonumentUtil.logEnterPage(getActivity(), "1.2");
		View view = inflater.inflate(R.layout.f_category_list, null);
		initViews(view);
		this.inflater = inflater;
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.appContext = activity.getApplicationContext();
		// Throws ClassCastException if the host activity does not implement KeyCallback, which the
		// key listener calls.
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
		// If nothing is cached and there is no network, no load starts and the grid stays without
		// an adapter until the view is created again.
		if(dataManager.recommendedAlbums == null) {
			if(Utils.isNetworkConnected(getActivity())) {
				dataManager.loadRecommendedAlbums(request, handler);
				// Any message AlbumHandler receives dismisses all loading indicators, including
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
		super.onDestroyView();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		// The grid position is mapped through adapter.toAbsolutePosition before indexing the list
		// under key "103", and the element is cast to AlbumInfo.
		AlbumInfo info = (AlbumInfo)dataManager.recommendedAlbums.get("103").get(adapter.toAbsolutePosition(position));
		// A fetch starts when singerSongsById is null or empty, or when getAlbumSongs finds
		// nothing for this albumId. Otherwise the cached "101" list plays at once. Without
		// network, the click does nothing.
		if(dataManager.singerSongsById == null || dataManager.singerSongsById.size() == 0 || dataManager.getAlbumSongs(info.albumId) == null) {
			if(Utils.isNetworkConnected(getActivity())) {
				dataManager.loadAlbumSongs(request, handler, info.albumId);
				LoadingManager.getInstance().showLoading(getActivity(), null, null);
			}
		} else {
			playSongs(dataManager.getAlbumSongs(info.albumId).get("101"));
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
