/*
 * Search screen with a text box, ten keyword buttons and a paged result list. On entry it shows
 * hot words, either from RequestManager's cache or from a fresh load. scheduleSearch delays a
 * SearchTextTask whose suggestions refill the buttons, and a button click or the search button
 * runs a song search. Each request reports to SearchHandler along with searchBean, whose retCode
 * the handler checks, and the handler calls back into showHistory or showSearchResults. The static
 * destroyed flag, set in onDestroyView, makes the handler drop late results.
 */
package com.melnolin.tv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnolin.tv.R;
import com.melnolin.tv.adapter.SearchSongListAdapter;
import com.melnolin.tv.download.RequestManager;
import com.melnolin.tv.util.LoadingManager;
import com.melnolin.tv.util.Utils;
import com.melnolin.tv.view.PageChangeView;
import com.web.api2.MonumentUtil;
import com.web.bean.InfoSong;
import com.web.bean.LyricInfo;

import java.util.ArrayList;

public class SearchFragment extends Fragment {
	/**
	 * Message codes shared with SearchHandler; history, song and favourite results are
	 * handled there, suggestions too.
	 */
	final static int CMD_SHOW_HISTORY = 117;
	/**
	 * These values must all differ, because SearchHandler switches on them and scheduleSearch
	 * removes two of them by code.
	 */
	final static int CMD_SEARCH_SONG = 382;
	final static int CMD_SUGGEST_KEYWORDS = 130;
	final static int CMD_FAVOR_INFO = 1231;
	
	EditText searchInput;
	private ImageButton searchButton;
	/**
	 * Ten slots, matching the ten ids below; initViews fills them by index and
	 * HistoryClickListener reads them by index.
	 */
	Button[] historyButtons = new Button[10];
	private int[] historyButtonIds = { R.id.history_button_1,
			R.id.history_button_2, R.id.history_button_3, R.id.history_button_4,
			R.id.history_button_5, R.id.history_button_6, R.id.history_button_7,
			R.id.history_button_8, R.id.history_button_9, R.id.history_button_10 };
	private LinearLayout historyLayout;
	private LinearLayout resultLayout;
	private ListView resultList;
	private TextView titleView;

	private TextView emptyView;
	private PageChangeView pageView;

	/**
	 * One bean serves all requests; SearchHandler checks its retCode for each message.
	 */
	LyricInfo searchBean = new LyricInfo();
	RequestManager dataManager = RequestManager
			.getInstance();

	String keyword;
	ArrayList<Object> searchResults;

	Handler handler = new SearchHandler(this);
	/**
	 * Static, so it is shared by every SearchFragment instance; onCreateView clears it and
	 * onDestroyView sets it.
	 */
	static boolean destroyed;
	SearchTextWatcher textWatcher = new SearchTextWatcher(this);
	/**
	 * The lookup scheduleSearch posted last; a newer keystroke removes it before posting its own.
	 */
	private Runnable pendingLookup;

	/**
	 * Debounces typing: pending search messages and the pending lookup are dropped and the lookup
	 * runs 666 ms after the last change.
	 */
	void scheduleSearch(Editable s) {
		handler.removeMessages(CMD_SEARCH_SONG);
		handler.removeMessages(CMD_SUGGEST_KEYWORDS);
		handler.removeCallbacks(pendingLookup);
		// For example, keys typed at 0, 400 and 900 ms each post a lookup, but only the one from
		// 900 ms survives, and it runs at 1566 ms.
		handler.postDelayed(pendingLookup = new SearchTextTask(this, s), 666);
	}

	private void initViews(View v) {
		titleView = (TextView) v.findViewById(R.id.title_view);
		titleView.setText("搜索");

		v.findViewById(R.id.title_back).setOnClickListener(
				new SearchBackClickListener(this));

		searchInput = (EditText) v.findViewById(R.id.search_input);
		searchInput.addTextChangedListener(textWatcher);

		searchButton = (ImageButton) v.findViewById(R.id.search_button);
		searchButton.setOnClickListener(new SearchClickListener(this));

		historyLayout = (LinearLayout) v.findViewById(R.id.history_panel);
		resultLayout = (LinearLayout) v.findViewById(R.id.result_panel);
		resultList = (ListView) resultLayout.findViewById(R.id.song_list_view);
		pageView = (PageChangeView) resultLayout.findViewById(R.id.page_bar);

		for (int i = 0; i < historyButtonIds.length; i++) {
			historyButtons[i] = (Button) historyLayout
					.findViewById(historyButtonIds[i]);
			historyButtons[i].setOnClickListener(new HistoryClickListener(this,
					i));
		}

		// 无搜索结果时显示的view
		emptyView = new TextView(getActivity());
		emptyView.setText("暂未搜到您想要的结果");
		emptyView.setTextSize(20);
		emptyView.setTextColor(getResources().getColor(R.color.text_color));

		ViewGroup parent = (ViewGroup) resultList.getParent();
		// Index 2 places the empty text at that position among the list's siblings; setEmptyView
		// then shows it in place of the list only while the adapter has no rows.
		parent.addView(emptyView, 2);
		resultList.setEmptyView(emptyView);
	}

	/**
	 * Fills the buttons from keywords: the hot words, or the suggestions for the typed text.
	 */
	void showHistory(ArrayList<String> keywords) {
		historyLayout.setVisibility(View.VISIBLE);

		// Capped at ten buttons. For example, 4 keywords fill buttons 0 to 3 and leave the other
		// six with their old text, while 15 keywords fill all ten.
		int size = historyButtons.length > keywords.size() ? keywords
				.size() : historyButtons.length;
		for (int i = 0; i < size; i++) {
			historyButtons[i].setText(keywords.get(i));
		}
	}

	final void refreshResults() {
		// Drops every pending message and task on the handler, including a scheduled lookup and
		// any result not yet handled, before posting the refresh 555 ms later.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new ResultRefreshTask(this), 555);
	}

	void startSearch(String keyword) {
		this.keyword = keyword;

		// The watcher is detached first so setText does not schedule a second, debounced lookup;
		// showSearchResults and the history case attach it again.
		searchInput.removeTextChangedListener(textWatcher);
		searchInput.setText(keyword);
		historyLayout.setVisibility(View.INVISIBLE);

		resultLayout.setVisibility(View.VISIBLE);
		// SearchHandler dismisses the overlay on any message it receives, success or not.
		LoadingManager.getInstance().showLoading(getActivity(), null, null);

		dataManager.searchSongs(searchBean, handler, keyword);
	}

	void showSearchResults(ArrayList<Object> results) {
		Log.d("VCSearch",
				"showSearchResult()--------call-------searchResults=="
						+ (results == null ? 0 : results.size()));
		LoadingManager.getInstance().dismissAll();

		resultLayout.setVisibility(View.VISIBLE);
		historyLayout.setVisibility(View.INVISIBLE);
		// Removing before adding keeps the watcher attached exactly once, whether or not
		// startSearch detached it.
		searchInput.removeTextChangedListener(textWatcher);
		searchInput.addTextChangedListener(textWatcher);

		if (results != null) {
			// 过滤掉状态为0的数据。
			ArrayList<Object> shownResults = new ArrayList<Object>();
			// Every element is cast to InfoSong. For example, of three songs with status "1", "0"
			// and null, the first and third are kept.
			for (Object object : results) {
				InfoSong song = (InfoSong) object;
				if (!("0".equals(song.status))) {
					shownResults.add(object);
				}
			}
			SearchSongListAdapter adapter;
			adapter = new SearchSongListAdapter(getActivity(), handler,
					searchBean, shownResults, 7);
			resultList.setItemsCanFocus(true);
			resultList.setAdapter(adapter);
			resultList.setOnItemClickListener(new SongItemClickListener(this));
			resultList.setOnItemSelectedListener(new ItemSelectedListener(this));
			resultList.requestFocus();
			pageView.setPageAdapter(adapter);
		}
	}

	final void hideResults() {
		resultLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MonumentUtil.logEnterPage(getActivity(), "6");
		Log.d("VCSearch", "onCreateView");
		View v = inflater.inflate(R.layout.search_panel, null);
		initViews(v);
		destroyed = false;
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.d("VCSearch", "onViewCreated");
		super.onViewCreated(view, savedInstanceState);

		// With no network nothing is loaded, and the keyword buttons keep their layout text.
		if (Utils.isNetworkConnected(getActivity())) {
			// hotWords is cached in the RequestManager singleton, so it is loaded once and
			// reused on later visits.
			if (dataManager.hotWords == null) {// 在RequestManager没有查询历史记录。
				dataManager.loadHotWords(searchBean, handler);
			} else {
				showHistory(dataManager.hotWords);
			}
		}
	}

	@Override
	public void onDestroyView() {
		Log.d("VCSearch", "onDestroyView");
		LoadingManager.getInstance().dismissAll();
		// Set before the view goes away so SearchHandler ignores results still in flight; it
		// dismisses the overlay before checking this flag.
		destroyed = true;

		if (resultList != null) {
			resultList.setAdapter(null);
		}

		super.onDestroyView();
	}
}
