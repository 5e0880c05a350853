/*
 * Shows the recommend page: four tab buttons with a content fragment below them. A tab that gains
 * focus or is clicked goes through dispatchTabMessage, which posts a delayed message to
 * RecommendTabHandler, and that handler swaps the content fragment. The static destroyed flag is
 * cleared in onCreateView and set in onDestroyView, and it stops the handler from swapping
 * fragments once the view is gone.
 */
package com.melnolin.tv.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melnolin.tv.R;
import com.web.api2.MonumentUtil;

public class RecommendFragment extends Fragment implements View.OnClickListener {
	//page title
	private TextView titleView;
	/**
	 * Static, so every instance of this fragment shares it, and RecommendTabHandler reads it.
	 */
	static boolean destroyed;

	private Button songsButton;
	private Button songlistsButton;
	private Button singersButton;
	private Button albumsButton;

	/**
	 * One listener serves all four tabs and compares view ids with selectedView.
	 */
	private RecommendFocusListener focusListener = new RecommendFocusListener(this);

	// Current selected item
	View selectedView = null;
	/**
	 * Set by RecommendTabHandler to the content fragment it last put in.
	 */
	Fragment currentFragment;

	// The processor receives all messages.
	private Handler handler = new RecommendTabHandler(this);

	/**
	 * Maps the tab to a message: 10001 songs, 10002 song lists, 10003 singers, 10004 albums. Any
	 * other view sends 0, which matches no case in the handler.
	 */
	void dispatchTabMessage(View view) {
		int msgId = 0;
		switch (view.getId()) {
		case R.id.tab_songs:
			msgId = 10001;
			break;
		case R.id.tab_songlists:
			msgId = 10002;
			break;
		case R.id.tab_singers:
			msgId = 10003;
			break;
		case R.id.tab_albums:
			msgId = 10004;
			break;
		default:
			break;
		}
		// Clearing every pending message first means only the last tab reached within 800 ms is
		// loaded. For example, moving from songs to singers within 300 ms schedules singers only.
		handler.removeCallbacksAndMessages(null);
		Message msg = handler.obtainMessage(msgId);
		handler.sendMessageDelayed(msg, 800);
	}

	private void bindViews(View view) {
		// set page title
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText("\u91cd\u78c5\u63a8\u8350");
		// return to home page
		View backView = view.findViewById(R.id.back_icon);
		backView.setOnClickListener(new RecommendBackClickListener(this));
		songsButton = (Button) view.findViewById(R.id.tab_songs);
		songlistsButton = (Button) view.findViewById(R.id.tab_songlists);
		singersButton = (Button) view.findViewById(R.id.tab_singers);
		albumsButton = (Button) view.findViewById(R.id.tab_albums);
		songsButton.setOnFocusChangeListener(focusListener);
		songsButton.setOnClickListener(this);
		songlistsButton.setOnFocusChangeListener(focusListener);
		songlistsButton.setOnClickListener(this);
		singersButton.setOnFocusChangeListener(focusListener);
		singersButton.setOnClickListener(this);
		albumsButton.setOnFocusChangeListener(focusListener);
		albumsButton.setOnClickListener(this);
		songsButton.requestFocus();
	}

	/**
	 * Clears the selected state of all four tabs, then focuses and selects selectedView.
	 * selectedView must be set first, as RecommendFocusListener does before calling this.
	 */
	public void focusSelectedTab() {
		Log.d("VCRec", "setSelected");
		songsButton.setSelected(false);
		songlistsButton.setSelected(false);
		singersButton.setSelected(false);
		albumsButton.setSelected(false);
		selectedView.setFocusable(true);
		selectedView.setFocusableInTouchMode(true);
		selectedView.requestFocus();
		selectedView.requestFocusFromTouch();
		selectedView.setSelected(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//statistical：enter recommendation
		MonumentUtil.logEnterPage(getActivity(), "1");
		Log.d("VCRec", "onCreateView-----------call");
		View view = inflater.inflate(R.layout.fragment_recommend, null);
		bindViews(view);
		destroyed = false;
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		Log.d("VCRec", "onAttach-----------call");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("VCRec", "onCreate-----------call");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d("VCRec", "onActivityCreated-----------call");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("VCRec", "onDetach-----------call");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("VCRec", "onStop-----------call");
	}

	@Override
	public void onDestroyView() {
		destroyed = true;
		// Cleared so that, once the view is created again, the first focused tab counts as new and
		// loads its content.
		selectedView = null;
		super.onDestroyView();
		Log.d("VCRec", "onDestroyView-----------call");
	}

	@Override
	public void onClick(View view) {
		// A click skips the focus listener's id check, so it reschedules the tab even when that
		// tab is already selected.
		dispatchTabMessage(view);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("VCRec", "onPause-----------call");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("VCRec", "onDestroy-----------call");
	}
}
