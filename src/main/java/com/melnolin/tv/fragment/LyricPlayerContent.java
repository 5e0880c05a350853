/*
 * Lyric-page player view. It inflates fragment_player_content2, colours the VCPlayLyricPage found
 * there, and loads the current song through the base refresh once the view exists. When lyrics
 * load and parse, the raw lrc text is encoded as GBK bytes and given to the shared LrcManager. If
 * that succeeds, LrcSyncController is attached to the page and a loop starts that pushes the
 * playback position into that controller every refreshDelay ms. A failed load passes null to
 * LrcManager.load instead. onDestroyView clears the loop's handler, and the remaining lifecycle
 * overrides only log and pass through.
 */
package com.melnolin.tv.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnolin.library.melnolin.util.ImageUrlBuilder;
import com.melnolin.tv.OMApplication;
import com.melnolin.tv.R;
import com.melnolin.tv.lrc.LrcManager;
import com.melnolin.library.lyric.LrcParser;
import com.melnolin.tv.lrc.LrcSyncController;
import com.melnolin.tv.lrc.VCPlayLyricPage;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class LyricPlayerContent extends PlayerContentFragment {
	private final String tag = "VCPlayerContentLyric";
	
	/**
	 * Loop period in milliseconds; LyricPageRefresher reads it on each repost.
	 */
	long refreshDelay = 50;
	/**
	 * Bound to the looper of the creating thread. It carries the refresher loop until
	 * onDestroyView clears it.
	 */
	Handler handler = new Handler();
	LyricPageRefresher refresher = new LyricPageRefresher(this);
	
	/**
	 * Found and coloured in findViews; attached to LrcSyncController only after a successful load.
	 */
	private VCPlayLyricPage lyricPage;
	
	/**
	 * Used for the fade and back text colours in findViews, while normalColor becomes the
	 * current-line colour.
	 */
	private int highlightColor = Color.parseColor("#79B2BF");
	private int normalColor = Color.parseColor("#4C4C4C");
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(tag, "onCreateView");
		// Inflated without a parent. findViews must run before the return, because onViewCreated
		// then calls refresh, which writes into these views.
		View content = inflater.inflate(R.layout.fragment_player_content2,
				null);
		findViews(content);
		return content;
	}
	
	@Override
	public void updateCover(){
		// Reads currentSong, which loadSongInfo sets just before inside refresh. 264 and 264 are
		// passed as the target size.
		OMApplication.getInstance().getImageLoader().loadImage(
				ImageUrlBuilder.getInstance().getAlbumImageUrl(
						currentSong.albumId,
						0,
						4), coverImage, 264, 264);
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
		// The view with this id must be a VCPlayLyricPage, or the cast throws.
		lyricPage = (VCPlayLyricPage) content.findViewById(R.id.player_lyric_page);
		lyricPage.setCurFontColor(normalColor);
		lyricPage.setFadeFontColor(highlightColor);
		lyricPage.setBackFontColor(highlightColor);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.d(tag, "onViewCreated");
		super.onViewCreated(view, savedInstanceState);
		
		this.refresh();
	}

	@Override
	protected void updateLyric(boolean lyricLoaded) {
		// The lyric callback can arrive after the fragment has left its activity; in that case
		// nothing is touched.
		if (this.isAdded()){
			if (lyricLoaded) {
				// lyricResult is non-null here, because the only true caller sets it first. The
				// parse result is only tested for null; the load below works on the raw text
				// again.
				if (LrcParser.parse(lyricResult.lrcContent) != null) {
					ByteArrayInputStream byteLrcInputStream;
					try {
						// If the runtime lacks GBK, the exception is caught below: it is logged,
						// nothing is attached, and no loop starts.
						byteLrcInputStream = new ByteArrayInputStream(
								lyricResult.lrcContent.getBytes("GBK"));
					
						// Attaching the page and starting the loop happen only when LrcManager
						// reports a successful load.
						if(LrcManager.getInstance().load(byteLrcInputStream, false)){
							LrcSyncController.getInstance()
							.attachView(lyricPage);
							lyricPage.setLyricState(true);
							
							// Starts the loop on the next handler turn. From there the refresher
							// reposts itself every refreshDelay ms.
							handler.post(refresher);
						}
					} catch (UnsupportedEncodingException e) {
						Log.e(tag, e.toString());
					}
				}
			} else {
				LrcManager.getInstance().load(null, false);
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
		// Stops the loop before the base class tears down the view.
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
