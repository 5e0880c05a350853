/*
 * Home screen fragment that shows a grid of recommended songs, the five navigation buttons and a
 * popup describing the focused song. On creation it requests client version info, which
 * UpdateCallback answers. Once its view exists, if RequestManager has not started and the network
 * is up, it starts loading, and HomeHandler fills tags and songs and rebuilds the grid. If
 * RequestManager already holds recommended songs, onActivityCreated builds the grid from them at
 * once. Click, focus and selection events go to the small listener classes, which call back into
 * showPopup, setButtonsSelected and the package-visible fields.
 */
package com.melnolin.tv.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnolin.core.PlaybackController;
import com.melnolin.library.common.image.MusicDataSource;
import com.melnolin.library.util.DeviceInfo;
import com.melnolin.tv.OMApplication;
import com.melnolin.tv.R;
import com.melnolin.tv.adapter.HotSongAdapter;
import com.melnolin.tv.data.PlayQueue;
import com.melnolin.tv.download.DisplayConfig;
import com.melnolin.tv.download.RequestManager;
import com.melnolin.tv.util.LoadingManager;
import com.melnolin.tv.util.Utils;
import com.web.bean.InfoSong;
import com.web.bean.LyricInfo;
import com.web.bean.ProfileInfo;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Request object shared with RequestManager; HomeHandler reads its retCode after a response to
	 * decide whether to use the data.
	 */
	LyricInfo request = new LyricInfo();
	/**
	 * Singleton whose started flag is checked in onViewCreated, so initialize is called only while
	 * started is false.
	 */
	RequestManager dataManager = RequestManager.getInstance();
	
	private Button mineButton, rankButton, recommendButton, radioButton, searchButton;
	
	/**
	 * The handler and listeners are created with the fragment and hold it. They read and write its
	 * package-visible fields such as tags, songs, gridView and popup.
	 */
	private Handler handler = new HomeHandler(this);
	private HomeClickListener clickListener = new HomeClickListener(this);
	private HomeItemSelectedListener selectionListener = new HomeItemSelectedListener(this);
	private HomeFocusListener focusListener = new HomeFocusListener(this);
	private MusicDataSource imageLoader;

	/**
	 * tags holds ProfileInfo entries and songs holds InfoSong entries. Both stay null until data
	 * arrives from HomeHandler, or, for songs, from RequestManager's cache.
	 */
	ArrayList<Object> tags;
	ArrayList<Object> songs;

	HotSongAdapter songAdapter;

	GridView gridView;

	private LayoutInflater inflater;
	/**
	 * Popup currently shown beside the focused grid item, or null before the first one; showPopup
	 * replaces it each time.
	 */
	PopupWindow popup;

	private void showLoading() {
		// Shows the loading indicator; HomeHandler.handleMessage hides it again through
		// hideLoading on every message it receives.
		LoadingManager.getInstance().showLoading(getActivity(), null, null);
	}

	/**
	 * Inflates the popup layout and sets its title to the reason of the first tag whose songId
	 * equals the song's. With no matching tag, the title keeps the layout's own text.
	 */
	private View buildPopupView(InfoSong song) {
		View popupView = inflater.inflate(R.layout.popup_percommend,
				null);
		TextView titleText = (TextView) popupView
				.findViewById(R.id.percommend_title);
		for (int i = 0; i < tags.size(); i++) {
			ProfileInfo tag = (ProfileInfo) tags.get(i);
			if (tag.songId.equals(song.songId)) {
				titleText.setText(tag.reason);
				break;
			}
		}
		return popupView;
	}

	private void checkUpdate() {
		// The loader is fetched only once, so calling this again does not replace a loader already
		// held.
		if (imageLoader == null) {
			imageLoader = OMApplication.getInstance().getImageLoader();
			OMApplication.getInstance().resumeLoading();
		}
		Log.e("VCHome", "当前版本" + DeviceInfo.getVersionCode(getActivity())+",versionName:"+DeviceInfo.getVersionName(getActivity())+"渠道号:"+DeviceInfo.getChannel(getActivity()));
		// The version request is made on every call, whether or not the loader was already held.
		com.melnolin.library.melnolin.io.api.RequestManager.getInstance().requestClientVersion(getActivity(), new UpdateCallback(this));
	}

	private void bindViews(View v) {
		mineButton = (Button)v.findViewById(R.id.navi_mine);
		rankButton = (Button)v.findViewById(R.id.navi_rank);
		recommendButton = (Button)v.findViewById(R.id.navi_recommend);
		radioButton = (Button)v.findViewById(R.id.navi_radio);
		searchButton = (Button)v.findViewById(R.id.navi_search);

		mineButton.setOnClickListener(clickListener);
		rankButton.setOnClickListener(clickListener);
		recommendButton.setOnClickListener(clickListener);
		radioButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);

		mineButton.setOnFocusChangeListener(focusListener);
		rankButton.setOnFocusChangeListener(focusListener);
		recommendButton.setOnFocusChangeListener(focusListener);
		radioButton.setOnFocusChangeListener(focusListener);
		searchButton.setOnFocusChangeListener(focusListener);

		gridView = (GridView)v.findViewById(R.id.hot_songs_grid);
		v.findViewById(R.id.first_load_progress);
	}

    /**
     * Any open popup is closed first, so at most one is shown, and a null song leaves none
     * showing.
     */
    void showPopup(View v, InfoSong s) {
        if(popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if(s != null) {
            // The popup takes the same width and height as the item view it describes.
            popup = new PopupWindow(buildPopupView(s), v.getWidth(), v.getHeight());
            // Not focusable, so D-pad focus stays on the grid while the popup is visible.
            popup.setFocusable(false);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // right of the item, or left of it when it would run past the screen width
            int x = location[0] + v.getWidth() + v.getWidth() > DisplayConfig.screenWidth ? location[0] - v.getWidth() : location[0] + v.getWidth();
            // y is the item's top minus the popup height plus the item height, which puts the
            // popup's bottom on the item's bottom. Example on a screen 1280 wide, with an item 200
            // wide and 150 high at (600, 300): 600+200+200=1000 is within 1280, so x=800 and
            // y=300-150+150=300. An item at x=1000 gives 1400, past 1280, so x=800 on its left.
            popup.showAtLocation(v, Gravity.NO_GRAVITY, x, location[1] - popup.getHeight() + v.getHeight());
        }
    }

	/**
	 * Sets all five buttons to the same selected state, so focusing any one highlights the whole
	 * row.
	 */
	void setButtonsSelected(boolean selected) {
    	mineButton.setSelected(selected);
		rankButton.setSelected(selected);
		recommendButton.setSelected(selected);
		radioButton.setSelected(selected);
		searchButton.setSelected(selected);
    }

	/**
	 * Needs songs, imageLoader and gridView to be set first; it is called both on activity creation
	 * and when data arrives, and each call builds a new adapter.
	 */
	final void setupGrid() {
    	// Every call replaces the adapter and reattaches all listeners; setting a listener again
    	// replaces the previous one.
    	songAdapter = new HotSongAdapter(getActivity(), songs, imageLoader);
    	gridView.setAdapter(songAdapter);
    	gridView.setOnItemClickListener(this);
		gridView.setOnFocusChangeListener(focusListener);
		gridView.setOnItemSelectedListener(selectionListener);
		gridView.setOnScrollListener(this);
    }

	/**
	 * Package-visible entry point for HomeHandler; it dismisses the loading indicators through
	 * LoadingManager.dismissAll rather than a single one.
	 */
	final void hideLoading() {
		dismissLoading();
	}

	private void dismissLoading() {
		LoadingManager.getInstance().dismissAll();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("VCHome", "onCreateView");
		View v = inflater.inflate(R.layout.fragment_home, null);
		// The inflater is kept only for building popups later; bindViews does not need it.
		bindViews(v);
		this.inflater = inflater;
		return v;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkUpdate runs in onCreate, before any view exists, so imageLoader is set before
        // setupGrid passes it to the adapter.
        checkUpdate();
        Log.d("VCHome", "onCreate");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only while RequestManager has not started and the network is connected.
        // Otherwise no indicator is shown, and the grid depends on songs already held by
        // RequestManager.
        if (!dataManager.started && Utils.isNetworkConnected(getActivity())) {
            dataManager.initialize(getActivity(), request, handler);
            showLoading();
        }
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("VCHome", "onActivityCreated");
		// When an earlier load has filled RequestManager's recommended songs, the grid is built
		// from the list under key 101 without a new request.
		if(dataManager.recommendedSongs != null) {
			songs = dataManager.recommendedSongs.get("101");
            if(songs != null) {
                int i = 0;
                while(i < songs.size()) {
                    InfoSong item = (InfoSong)songs.get(i);
                    i++;
                }
                setupGrid();
            }
		}
	}

	@Override
	public void onDetach() {
		Log.d("VCHome", "onDetach");
		super.onDetach();
	}

	@Override
	public void onStart() {
		Log.d("VCHome", "onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Log.d("VCHome", "onStop");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Teardown clears the loading indicators, the image memory cache and the grid's adapter
		// before the view is released.
		LoadingManager.getInstance().dismissAll();
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
		}
		if (songAdapter != null) {
			songAdapter = null;
		}
		if (gridView != null) {
			gridView.setAdapter(null);
		}
		super.onDestroyView();
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only a clicked view carrying a tag starts playback.
            if (view != null && view.getTag() != null) {
                ArrayList<InfoSong> hotSongs = new ArrayList<InfoSong>();
                // The play queue is capped at the first 20 songs: with 35 songs it gets songs 0 to
                // 19, and with 12 songs it gets all 12.
                int i = 0, l = songs.size();
                if(l > 20) {
                    l = 20;
                }
                while(i < l) {
                    hotSongs.add((InfoSong)songs.get(i));
                    i++;
                }
                // Playback is stopped before the queue is replaced. Then the song the queue
                // reports as current after setPlaylist(hotSongs, position) is played.
                PlaybackController.getInstance().stop();
                PlayQueue.getInstance().setPlaylist(hotSongs, position);
                PlaybackController.getInstance().play(PlayQueue.getInstance().getCurrentSong());
            }
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // While idle, loading resumes and the adapter redraws its rows.
                OMApplication.getInstance().resumeLoading();
                if(songAdapter != null) {
                    songAdapter.notifyDataSetChanged();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // Loading pauses only during a fling; touch scrolling leaves it as it is.
                OMApplication.getInstance().pauseLoading();
                break;
            default:
                break;
        }
	}

	@Override
	public void onResume() {
		Log.d("VCHome", "onResume");
		super.onResume();
        // A popup still open when the screen returns to the foreground is closed.
        if(popup != null && popup.isShowing()) {
            popup.dismiss();
        }
	}

	@Override
	public void onPause() {
		Log.d("VCHome", "onPause");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		Log.d("VCHome", "onDestroy");
		super.onDestroy();
	}
}
