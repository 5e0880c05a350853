/*
 * Karaoke-style player page. It inflates fragment_player_content, adds a LyricView to the
 * player_lyric_content layout, and loads the current song through the base refresh once the view
 * exists. When lyrics arrive, updateLyric hands the parsed lyric to the view and starts a loop
 * that sets the view's time from the playback position every refreshDelay ms. The handler is
 * cleared before each lyric update and in onDestroyView, so a new lyric does not start a second
 * loop and no tick outlives the view. The remaining lifecycle overrides only log and pass through.
 */
package com.melnolin.tv.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melnolin.library.melnolin.util.ImageUrlBuilder;
import com.melnolin.tv.OMApplication;
import com.melnolin.tv.R;
import com.melnolin.tv.view.LyricView;

public class KtvPlayerContent extends PlayerContentFragment {
	private final String tag = "VCPlayerContentKTV";

	/**
	 * Created in findViews; KtvLyricRefresher calls setCurrentTime on it on each tick.
	 */
	LyricView lyricView;
	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that creates
	 * the fragment. Both the refresher and the clearing calls go through it.
	 */
	Handler handler = new Handler();
	KtvLyricRefresher refresher = new KtvLyricRefresher(this);
	private LinearLayout container = null;

	/**
	 * Loop period in milliseconds. The refresher reads it on each repost, so a change takes effect
	 * from the next tick.
	 */
	long refreshDelay = 50;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(tag, "onCreateView");
		// Inflated without a parent, so the top view's layout attributes get no parent
		// LayoutParams. findViews runs before the return so the views exist when onViewCreated
		// calls refresh.
		View content = inflater.inflate(R.layout.fragment_player_content, null);
		findViews(content);
		return content;
	}
	
	@Override
	public void updateCover(){
		// Reads currentSong, which loadSongInfo sets just before inside refresh, so currentSong
		// must be non-null here. 440 and 440 are passed as the target size.
		OMApplication.getInstance().getImageLoader().loadImage(
				ImageUrlBuilder.getInstance().getAlbumImageUrl(
						currentSong.albumId,
						0,
						4), coverImage, 440, 440);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(tag, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		Log.d(tag, "onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(tag, "onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void findViews(View content) {
		super.findViews(content);
		container = (LinearLayout) content
				.findViewById(R.id.player_lyric_content);
		Button placeholder = new Button(this.getActivity());
		lyricView = new LyricView(this.getActivity());
		lyricView.setTextSize(56);
		container.addView(lyricView);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.d(tag, "onViewCreated");
		super.onViewCreated(view, savedInstanceState);
		
		this.refresh();
	}

	@Override
	protected void updateLyric(boolean lyricLoaded) {
		// Removes any pending tick from an earlier lyric first. The removal runs even when the
		// fragment is no longer added.
		handler.removeCallbacksAndMessages(null);

		// Views are updated only while isAdded() holds. The callback can arrive after the view has gone.
		if (this.isAdded()){
			// The loop starts only for a successful load whose result reports lyrics. In every
			// other case the view gets null and no loop runs.
			if (lyricLoaded && lyricResult!=null && lyricResult.hasLyric()) {
				lyricView.setLyricObj(lyricResult.mParsedLyric);
				// Runs the refresher on the next handler turn; from then on it reposts itself.
				handler.post(refresher);
			} else {
				lyricView.setLyricObj(null);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(tag, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDetach() {
		Log.d(tag, "onDetach");
		super.onDetach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.d(tag, "onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		Log.d(tag, "onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Log.d(tag, "onStop");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		Log.d(tag, "onDestroyView");
		// Stops the loop before the base class tears down the view, so no tick reaches lyricView
		// afterwards.
		handler.removeCallbacksAndMessages(null);
		// Put this at last
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		Log.d(tag, "onResume");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.d(tag, "onPause");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		Log.d(tag, "onDestroy");
		super.onDestroy();
	}

}
