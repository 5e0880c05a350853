/*
 * Lists the songs of one folder and plays the one picked. newInstance stores the folder id. With
 * the network up, onViewCreated asks RequestManager for the folder's songs, or for the collected
 * songs when the id is "-1", passing responseBean and a FolderSongsHandler. That handler then
 * calls showSongs with the list RequestManager holds for this id. A click stops playback, loads
 * that same list into PlayQueue at the clicked position and plays the current song.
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
import com.melnolin.tv.adapter.PagedSongAdapter;
import com.melnolin.tv.data.PlayQueue;
import com.melnolin.tv.download.RequestManager;
import com.melnolin.tv.util.LoadingManager;
import com.melnolin.tv.util.UserSession;
import com.melnolin.tv.util.Utils;
import com.melnolin.tv.view.PageChangeView;
import com.web.bean.InfoSong;
import com.web.bean.LyricInfo;

import java.util.ArrayList;

public class FolderSongsFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	Context context;
	String folderId;
	private ListView listView;
	LyricInfo responseBean = new LyricInfo();
	RequestManager dataManager = RequestManager.getInstance();
	KeyCallback listener;

	private PageChangeView pageView;
	private LayoutInflater inflater;
	private PagedSongAdapter adapter;

	static FolderSongsFragment newInstance(String folderId) {
		FolderSongsFragment fragment = new FolderSongsFragment();
		Bundle args = new Bundle();
		args.putString("folderId", folderId);
		fragment.setArguments(args);
		return fragment;
	}

	private void initViews(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.folder_song_list);
		listView.setOnItemClickListener(this);
		pageView = (PageChangeView) rootView.findViewById(R.id.folder_page_bar);
		listView.setOnKeyListener(new FolderKeyListener(this));
	}

	void showSongs(ArrayList<InfoSong> songList) {
		// A new adapter is built for each result and shared with the page bar, so both page
		// through the same list.
		adapter = new PagedSongAdapter(context, inflater, songList, 8);
		
		listView.setAdapter(adapter);
		pageView.setPageAdapter(adapter);
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
	}

	/**
	 * Built at construction, so it exists before onViewCreated hands it to RequestManager.
	 */
	private Handler handler = new FolderSongsHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.folder_songs_panel, null);
		initViews(rootView);
		
		// Kept for showSongs, which hands it to the adapter.
		this.inflater = inflater;
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The application context outlives this fragment; FolderSongsHandler uses it for its local
		// broadcast.
		context = activity.getApplicationContext();
		// Throws ClassCastException if the host activity does not implement KeyCallback.
		listener = (KeyCallback) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		if (data != null) {
			folderId = data.getString("folderId");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.d("VCFolderSongs", "onViewCreated-------folderId=" + folderId);

		if (Utils.isNetworkConnected(getActivity())) {
			Bundle data = getArguments();
			if (data != null) {
				folderId = data.getString("folderId");
			}

			if ("-1".equals(folderId)) {// 请求我的收藏专辑。
				dataManager.loadCollectedSongs(responseBean, handler,
						UserSession.getInstance().getAccessToken());
			} else {
				// Only the folder request shows the overlay; FolderSongsHandler dismisses it on
				// message 308, and onDestroyView dismisses any still shown.
				LoadingManager.getInstance().showLoading(getActivity(), null,
						null);
				dataManager.loadFolderSongs(responseBean, handler, folderId);
			}
		}
	}

	@Override
	public void onDestroyView() {
		LoadingManager.getInstance().dismissAll();
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PlaybackController.getInstance().stop();
		// The row position goes through the paged adapter before it indexes the full cached list.
		PlayQueue.getInstance().setPlaylist(dataManager.getFolderSongs(folderId),
				adapter.toAbsolutePosition(position));
		PlaybackController.getInstance().play(
				PlayQueue.getInstance().getCurrentSong());
	}
}
