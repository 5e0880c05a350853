/*
 * Base adapter that splits a data set of known size into fixed-size pages and reports only the
 * current page's rows. initPager sets the page size and total. previousPage and nextPage move
 * currentPage and notify the list. getCount and toAbsolutePosition translate between page-relative
 * and absolute positions.
 */
package com.melnolin.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

/**
 * 带分页的适配器，支持从第一页开始连续调用,修改currentPage值之后即可直接调用getCount返回新的当前页面内容
 */
public class PagedAdapter extends BaseAdapter {
	protected Context context;
	protected int pageSize;
	protected int currentPage = 1;
	protected int dataCount;
	protected int pageCount;

	public PagedAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 将当前页面的相对位置转换为绝对位置
	 */
	public int toAbsolutePosition(int relative) {
		// With fewer than two pages the relative index is already absolute. Otherwise, on page 3
		// with size 8, position 2 maps to 18.
		return pageCount < 2 ? relative : relative + (currentPage - 1) * pageSize;
	}

	/**
	 * 设置分页参数
	 * 
	 * @param pageSize
	 *            每页条目数
	 * @param dataNum
	 *            总条目数
	 */
	public void initPager(int pageSize, int dataNum) {
		Log.d("PagerAdapter", "initPager------call---pageSize==" + pageSize + " dataNum==" + dataNum);
		this.pageSize = pageSize;
		this.dataCount = dataNum;
		// Ceiling division: 19 items at 8 per page give 2 full pages plus a partial one, so 3. A
		// pageSize of 0 throws ArithmeticException.
		pageCount = dataCount / pageSize;
		if ((dataCount % pageSize) > 0) {
			pageCount++;
		}
	}

	public boolean previousPage() {
		boolean changed = true;
		if (currentPage > 1) {
			currentPage--;
			notifyDataSetChanged();
		} else {
			changed = false;
			Toast.makeText(context, "已经是第一页！", Toast.LENGTH_SHORT).show();
		}
		return changed;
	}

	public boolean nextPage() {
		boolean changed = false;
		// When pageCount is 0 or 1 this always takes the toast branch, since currentPage starts at
		// 1.
		if (currentPage < pageCount) {
			currentPage++;
			notifyDataSetChanged();
			changed = true;
		} else {
			Toast.makeText(context, "已经是最后一页！", Toast.LENGTH_SHORT).show();
		}

		return changed;
	}

	public int getCurrentPage() {
		return currentPage;
	}
	public int getPageCount() {
		return pageCount;
	}
	@Override
	public int getCount() {
		if (pageCount < 2) {
			return dataCount;
		}
		// Full pages report pageSize and the last page reports the remainder, e.g. 19 items, size
		// 8, page 3 gives 19 - 16 = 3.
		return currentPage * pageSize <= dataCount ? pageSize : dataCount - (currentPage - 1) * pageSize;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
