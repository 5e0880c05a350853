/*
 * Gives RankedListAdapter its sort order for ranking entries and keeps a reference to that
 * adapter.
 */
package com.melnolin.tv.adapter;

import com.web.bean.RadioInfo;

import java.util.Comparator;

/**
 * Orders RadioInfo entries by their numeric position, lowest first.
 */
class RankComparator implements Comparator<Object> {
	final RankedListAdapter adapter;

	RankComparator(RankedListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Non-numeric position text throws NumberFormatException, and any entry that is not a
		// RadioInfo throws ClassCastException.
		int lpos = Integer.parseInt(((RadioInfo) lhs).position);
		int rpos = Integer.parseInt(((RadioInfo) rhs).position);
		return lpos - rpos;
	}
}
