/*
 * Radio channel browser. It builds a titled list with a back bar, requests the channel list once
 * the view exists, and fills the adapter through ChannelListCallback. Selecting or clicking a
 * channel does not play it at once: playWithDelay cancels any pending task and schedules a
 * ChannelPlayTask 600 ms later. As a result, moving through channels quickly only loads the one
 * where the selection rests. onDestroyView cancels the pending task, dismisses loading, and drops
 * the list and adapter references.
 */
package com.melnolin.tv.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnolin.library.melnolin.io.api.RequestManager;
import com.melnolin.library.melnolin.io.model.RadioType;
import com.melnolin.tv.R;
import com.melnolin.tv.adapter.NameListAdapter;
import com.melnolin.tv.util.LoadingManager;
import com.web.api2.MonumentUtil;

public class RadioFragment extends Fragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Package-private, because ChannelListCallback and ChannelPlayTask focus it.
	 */
	ListView listView;

	NameListAdapter adapter;

	/**
	 * Only holds the pending ChannelPlayTask; its handleMessage ignores messages.
	 */
	private Handler handler = new RadioHandler(this);

	/**
	 * Last selected position, used by restoreSelection; it is 0 before any selection.
	 */
	private int selectedIndex = 0;

	/**
	 * The row whose background was last set to selected. It gets list_selector back when another
	 * row is selected.
	 */
	private View selectedView = null;

	public RadioFragment() {
	}

	private void initViews(View rootView) {

		TextView channelTitleText = (TextView) rootView
				.findViewById(R.id.channel_title);
		channelTitleText.setText("电台");
		View btnBackBar = rootView.findViewById(R.id.search_back);
		btnBackBar.setOnClickListener(new BackClickListener(this));

		listView = (ListView) rootView.findViewById(R.id.list);
		adapter = new NameListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemSelectedListener(this);
		listView.setOnItemClickListener(this);

		listView.requestFocus();
		listView.requestFocusFromTouch();
	}

	private void playItem(AdapterView<?> parent, View view, int position) {
		Log.v("VCRadio", "position:"
				+ parent.getItemAtPosition(position).toString());

		// The adapter is filled with RadioType items by ChannelListCallback, so the cast holds for
		// its rows.
		RadioType channel = (RadioType) parent.getItemAtPosition(position);
		playWithDelay(channel);
	}

	// Play channel with delay, replacing any pending play task
	private void playWithDelay(RadioType channel) {
		// Removes every pending task. For example, moving from row 2 to row 3 within 600 ms
		// cancels row 2's task, so only row 3's channel loads.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new ChannelPlayTask(this, channel), 600);
	}

	private void loadChannels() {
		RequestManager.getInstance().requestFeedInfo(new ChannelListCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup childContent,
			Bundle savedInstanceState) {
		Log.d("VCRadio", "onCreateView-----------call");
		MonumentUtil.logEnterPage(this.getActivity(), "4");
		// Fill child content view.
		View rootView = inflater.inflate(R.layout.fragment_player_radio, null);
		initViews(rootView);

		return rootView;
	}

	public void restoreSelection() {
		Log.d("VCRadio", "setSelected selectedIndex:" + selectedIndex);
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		listView.requestFocus();
		listView.requestFocusFromTouch();
		listView.setSelection(selectedIndex);
	}

	@Override
	public void onAttach(Activity activity) {
		Log.d("VCRadio", "onAttach-----------call");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("VCRadio", "onCreate-----------call");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.d("VCRadio", "onViewCreated-----------call");
		super.onViewCreated(view, savedInstanceState);

		// Runs after initViews, so the callback finds adapter and listView already set.
		this.loadChannels();
	}

	@Override
	public void onStart() {
		Log.d("VCRadio", "onStart-----------call");
		super.onStart();
	}

	@Override
	public void onStop() {
		Log.d("VCRadio", "onStop-----------call");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		Log.d("VCRadio", "onDestroyView-----------call");
		// Cancels the pending play before listView is nulled, since ChannelPlayTask calls
		// listView.requestFocus.
		handler.removeCallbacksAndMessages(null);
		LoadingManager.getInstance().dismissAll();
		if (adapter != null) {
			adapter = null;
		}
		if (listView != null) {
			listView = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		playItem(parent, view, position);
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The index is kept even when no play follows, so restoreSelection can return to this row.
		selectedIndex = position;
		if (selectedView != null) {
			selectedView.setBackgroundResource(R.drawable.list_selector);
		}
		selectedView = view;
		view.setBackgroundResource(R.drawable.menu_item_selected);

		// Selection also schedules a play. A click on an already selected row schedules the same
		// channel again, replacing the pending task.
		playItem(parent, view, position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// do nothing
	}

	@Override
	public void onResume() {
		Log.d("VCRadio", "onResume-----------call");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.d("VCRadio", "onPause-----------call");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		Log.d("VCRadio", "onCreateView-----------call");
		super.onDestroy();
	}

}
