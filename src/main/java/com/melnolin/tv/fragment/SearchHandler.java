/*
 * Handles SearchFragment's request results. Each message first dismisses the loading overlay and
 * is dropped while the static destroyed flag is set. Hot words and suggestions refill the keyword
 * buttons. A song search is logged with the URL-encoded keyword and first song id, then displayed,
 * and a favourite result shows a success or failure toast. Every case except suggestions first
 * requires searchBean's retCode to pass the API0000 suffix check.
 */
package com.melnolin.tv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.melnolin.tv.util.LoadingManager;
import com.web.api2.MonumentUtil;
import com.web.bean.InfoSong;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

class SearchHandler extends Handler {
	final SearchFragment fragment;
	SearchHandler(SearchFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		LoadingManager.getInstance().dismissAll();
		if (SearchFragment.destroyed) {
			return;
		}

		switch (msg.what) {
		
		case SearchFragment.CMD_SHOW_HISTORY:
			if ("API0000".endsWith(fragment.searchBean.retCode)) {
				@SuppressWarnings("unchecked")
				ArrayList<String> lists = (ArrayList<String>) msg.obj;
				fragment.showHistory(lists);
			}
			// The watcher is attached even if loading history failed; it is removed first, as
			// initViews attached it already, so it stays attached once.
			fragment.searchInput.removeTextChangedListener(fragment.textWatcher);
			fragment.searchInput.addTextChangedListener(fragment.textWatcher);
			break;
			
		case SearchFragment.CMD_SEARCH_SONG:
			if ("API0000".endsWith(fragment.searchBean.retCode)) {
				@SuppressWarnings("unchecked")
				ArrayList<Object> results = (ArrayList<Object>) msg.obj;
				fragment.searchResults = results;
				
				String encodeKeyword;
				try {
					// UTF-8 is always supported, so the "-" fallback is not expected; for example,
					// the keyword "a b" encodes as "a+b".
					encodeKeyword = URLEncoder.encode(fragment.keyword, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					encodeKeyword = "-";
				}
				
				// If there is at least one result and the first is non-null, "101" and its songId
				// are logged; otherwise "-" fills both fields.
				if(fragment.searchResults != null && fragment.searchResults.size() > 0 && fragment.searchResults.get(0) != null){
					InfoSong firstSearchBean = (InfoSong) fragment.searchResults.get(0);
					MonumentUtil.logSearch(fragment.getActivity(), encodeKeyword, "101", firstSearchBean.songId);
				}else{
					MonumentUtil.logSearch(fragment.getActivity(), encodeKeyword, "-", "-");
				}
				// Passes the unfiltered list; showSearchResults drops status "0" songs itself.
				fragment.showSearchResults(fragment.searchResults);
			} 
			break;

		case SearchFragment.CMD_SUGGEST_KEYWORDS:
			// No retCode check here; a null obj leaves the buttons as they are.
			if (msg.obj != null) fragment.showHistory((ArrayList<String>) msg.obj);
			break;

		case SearchFragment.CMD_FAVOR_INFO:
			if ("API0000".endsWith(fragment.searchBean.retCode)) {
				Bundle data = msg.getData();
				// A missing "result" key reads as false, so it shows the failure toast.
				boolean result = data.getBoolean("result");
				if(result){
					Toast.makeText(fragment.getActivity(), "添加收藏成功。", Toast.LENGTH_SHORT).show();
				} else{
					Toast.makeText(fragment.getActivity(), "添加收藏失败。", Toast.LENGTH_SHORT).show();
				}
			} else {
				Log.d("VCSearch", "retCode:" + fragment.searchBean.retCode);
			}
			break;
		}
	}
}
