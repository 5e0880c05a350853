/*
 * Delayed task that refills the keyword buttons from cached hot words, if any, then hides the
 * result panel.
 */
package com.melnolin.tv.fragment;

class ResultRefreshTask implements Runnable {
	final SearchFragment fragment;
	ResultRefreshTask(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.dataManager.hotWords != null) {
			fragment.showHistory(fragment.dataManager.hotWords);
		} 
		fragment.hideResults();
	}
}
