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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnolin.tv.R;
import com.melnolin.tv.adapter.FocusableListAdapter;
import com.melnolin.tv.download.RequestManager;
import com.melnolin.tv.util.Utils;
import com.web.api2.MonumentUtil;
import com.web.bean.LyricInfo;

/**
 * Rank list page: moving the selection or clicking opens that rank's songs beside the list after a
 * short delay.
 */
public class RankFragment extends Fragment implements AdapterView.OnItemClickListener {
	// ListView content view
	ListView listView;
	// Our ListView display adapter
	FocusableListAdapter adapter;
	// inflater handed to the list adapter
	LayoutInflater inflater;
	private LyricInfo request = new LyricInfo();
	// Data processing
	private RequestManager dataManager = RequestManager.getInstance();
	//page title
	private TextView titleView;
	/**
	 * Static, so it is shared by every instance; RankHandler checks it to ignore messages that
	 * arrive after the view is gone.
	 */
	static boolean destroyed = false;
	
	// list view focus
	// Current selected item index
	int selectedIndex = 0;

	// The processor receives all messages.
	private Handler handler = new RankHandler(this);
	// Data display when selected
	RankItemSelectedListener itemSelectedListener = new RankItemSelectedListener(this);

	// Current selected item
	View selectedView = null;

	/**
	 *  Opens the rank at the given position after a short delay, dropping any pending message.
	*/
	void selectAfterDelay(int position) {
		// Message 10001 carries the position; RankHandler turns it into a RankSongsFragment.
		Message msg = handler.obtainMessage();
		msg.obj = Integer.valueOf(position);
		msg.what = 10001;
		// Clearing every pending message makes quick moves through the list open only the last
		// rank. A pending list-loaded message (106) is dropped too.
		handler.removeCallbacksAndMessages(null);
		// 800 ms debounce before the songs pane is replaced.
		handler.sendMessageDelayed(msg, 800L);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//statistical：enter ranklist
		MonumentUtil.logEnterPage(getActivity(), "2");
		// Inflated with a null parent, so the root's layout parameters from the layout file are
		// not applied.
		View view = inflater.inflate(R.layout.fragment_rank, null);
		bindViews(view);
		this.inflater = inflater;
		// Reset here so a recreated view handles messages again.
		destroyed = false;
		return view;
	}

	private void bindViews(View view){
		//set page title
		titleView = (TextView)view.findViewById(R.id.title);
		titleView.setText("\u6392\u884c\u699c");
		//return to home page
		View backView = view.findViewById(R.id.back_icon);
		backView.setOnClickListener(new RankBackClickListener(this));
		// list view
		listView = (ListView) view.findViewById(R.id.listView);
		listView.requestFocus();
	}
	/**
	 * Puts the focus back on the item which has been selected before.
	 */
	public void focusSelectedItem() {
		// Restores focus to the last selected row, for example when focus comes back from the
		// songs pane.
		Log.d("VCRank", "setSelected selectedIndex:" + selectedIndex);
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		listView.requestFocus();
		listView.requestFocusFromTouch();
		listView.setSelection(selectedIndex);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Offline, nothing loads and the list stays empty.
		if(Utils.isNetworkConnected(getActivity())){
			// The home list is cached on the shared RequestManager; it is fetched once, and later
			// views reuse it directly.
			if (dataManager.ranks == null) {
				// The reply comes back to RankHandler as message 106, which sets up the same
				// adapter and listeners as the else branch.
				dataManager.loadRanks(request, handler);
			} else {
				adapter = new FocusableListAdapter(inflater, dataManager.ranks);
				listView.setAdapter(adapter);
				listView.setOnItemSelectedListener(itemSelectedListener);
				listView.setOnItemClickListener(this);
				listView.requestFocus();
			}
		}
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Set after super, so messages still queued are dropped from now on.
		destroyed = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.selectAfterDelay(position);
	}

}
