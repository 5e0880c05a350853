/*
 * Handles the search button. It takes the trimmed input as the keyword and toasts if that is
 * empty; otherwise it shows the loading overlay and asks RequestManager to search, with results
 * going to the fragment's handler.
 */
package com.melnolin.tv.fragment;

import android.text.TextUtils;
import android.view.View;

import com.melnolin.tv.util.LoadingManager;
import com.melnolin.tv.util.Utils;

class SearchClickListener implements View.OnClickListener {
	final SearchFragment fragment;

	SearchClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.keyword = fragment.searchInput.getText().toString().trim();

		if (TextUtils.isEmpty(fragment.keyword)) {
			Utils.showToast(fragment.getActivity(), "请输入搜索关键词！");
		} else {
			// 根据关键字搜索to服务器拿数据
			LoadingManager.getInstance().showLoading(fragment.getActivity(),
					null, null);
			fragment.dataManager.searchSongs(fragment.searchBean,
					fragment.handler, fragment.keyword);
		}
	}
}
