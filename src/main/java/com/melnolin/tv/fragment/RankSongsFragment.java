/*
 * Lists the songs of one rank in a paged list and replaces the play queue with them when a song is
 * clicked. The rank id comes from the arguments. onViewCreated either uses songs the
 * RequestManager already holds for that id, or shows the loading dialog and asks it to load them.
 * In the second case RankSongsHandler later calls setupAdapter. Nothing is loaded while the
 * network is down. The hosting activity must implement KeyCallback, which RankSongsKeyListener
 * uses for left presses.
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
import android.widget.ListView;

import com.melnolin.core.PlaybackController;
import com.melnolin.tv.R;
import com.melnolin.tv.adapter.RankedListAdapter;
import com.melnolin.tv.data.PlayQueue;
import com.melnolin.tv.download.RequestManager;
import com.melnolin.tv.util.LoadingManager;
import com.melnolin.tv.util.Utils;
import com.melnolin.tv.view.PageChangeView;
import com.web.bean.InfoSong;
import com.web.bean.LyricInfo;

import java.util.ArrayList;

public class RankSongsFragment extends Fragment implements AdapterView.OnItemClickListener{
	// list view content view
	private ListView listView;
	// Our ListView display adapter
	private RankedListAdapter adapter;
	// inflater handed to the list adapter
	private LayoutInflater inflater;
	
	/**
	 * Cast from the activity in onAttach, so the activity must implement KeyCallback.
	 */
	KeyCallback listener;
	
	/**
	 * The application context, taken in onAttach and handed to the adapter.
	 */
	private Context context;
	
	private String rankId;
	private PageChangeView pageView;

	LyricInfo request = new LyricInfo();
	// Data Processing
	RequestManager dataManager = RequestManager.getInstance();

	/**
	 * playlists, rankedItems and songs are filled by RankSongsHandler from the loaded map, while
	 * the adapter reads the RequestManager's cached data instead.
	 */
	ArrayList<Object> playlists = new ArrayList<Object>();
	ArrayList<Object> rankedItems = new ArrayList<Object>();

	ArrayList<Object> songs = new ArrayList<Object>();

	// The processor receives all messages.
	private Handler handler = new RankSongsHandler(this);

	/**
	 * Needs context from onAttach, inflater from onCreateView and the views from bindViews, so it
	 * must run after onCreateView. The adapter gets the songs cached for rankId, with 8 passed as
	 * is, and also drives the page control.
	 */
	final void setupAdapter() {
		adapter = new RankedListAdapter(context, inflater, dataManager.getRankSongs(rankId), 8);
		listView.setAdapter(adapter);
		adapter.setContext(context);
		pageView.setPageAdapter(adapter);
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
	}
	
	static RankSongsFragment newInstance(String rankid){
		RankSongsFragment fragment = new RankSongsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("rankid", rankid);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	private void bindViews(View view) {
		pageView = (PageChangeView)view.findViewById(R.id.detailPageView);
		listView = (ListView) view.findViewById(R.id.listView2);
		listView.setOnItemClickListener(this);
		listView.setOnKeyListener(new RankSongsKeyListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ranksongs, null);
		bindViews(view);
		this.inflater = inflater;
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity.getApplicationContext();
		listener = (KeyCallback)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
		    rankId = arguments.getString("rankid");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!Utils.isNetworkConnected(getActivity())) {
		    return;
		}
		// The id is read again here, as in onCreate.
		Bundle arguments = getArguments();
		if (arguments != null) {
		    rankId = arguments.getString("rankid");
		}
		Log.d("VCRankSongs", "onViewCreated-------rankid=" + rankId);
        // Null means nothing is cached for this rank yet. RankSongsHandler dismisses the dialog
        // when reply 306 comes back.
        if (dataManager.getRankSongs(rankId) == null) {
            // show the loading dialog
            LoadingManager.getInstance().showLoading(getActivity(), null, null);
            dataManager.loadRankSongs(request, handler, rankId);
        } else {
            setupAdapter();
        }
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissing here keeps a dialog shown in onViewCreated from outliving the view when no
		// reply came.
		LoadingManager.getInstance().dismissAll();
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		  ArrayList<InfoSong> playlist = new ArrayList<InfoSong>();
		  // The whole rank is copied from the "101" entry of the cached map into a new list, so
		  // the play queue gets a list of its own.
		  ArrayList<InfoSong> rankSongs = (ArrayList<InfoSong>)(ArrayList) dataManager.getRankSongs(rankId).get("101");
		  for (InfoSong song : rankSongs) {
	            playlist.add(song);
	       }
		  PlaybackController.getInstance().stop();
		  // Playback stops before the queue changes. The clicked row goes through
		  // adapter.toAbsolutePosition to give the start index in the full song list.
		  PlayQueue.getInstance().setPlaylist(playlist, adapter.toAbsolutePosition(position));
		  PlaybackController.getInstance().play(PlayQueue.getInstance().getCurrentSong());
	}
	
}
