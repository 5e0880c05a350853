/*
 * Page control with previous and next image buttons around a page label, inflated from
 * page_change_layout. A click forwards to an optional PagedAdapter and then refreshes the label
 * from its current page and page count. Only setPageAdapter refreshes the label at once; the
 * adapter constructor does not.
 */
package com.melnolin.tv.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolin.tv.R;
import com.melnolin.tv.adapter.PagedAdapter;

import java.io.File;

public class PageChangeView  extends LinearLayout implements View.OnClickListener {
	private ImageView nextButton;
	private ImageView prevButton;
	private TextView pageText;
	private PagedAdapter pageAdapter;

	public PageChangeView(Context context) {
		super(context);
		initViews(context);
	}

	public PageChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PageChangeView(Context context, PagedAdapter adapter) {
		super(context);
		initViews(context);
		pageAdapter = adapter;
	}
	
	/**
	 * With no adapter the label is left alone. Zero pages shows "-/-". Otherwise it joins current
	 * and max with File.separator, which is "/" on Android, so page 2 of 5 shows "2/5".
	 */
	private void updatePageText(){
		if (pageAdapter != null) {
			int max = pageAdapter.getPageCount();
			int cur = pageAdapter.getCurrentPage();
			
			if(max == 0) {
				pageText.setText("-/-");
			} else {
				String text = cur + File.separator +max;
				pageText.setText(TextUtils.isEmpty(text) ? "" : text);
			}
		}
	}

	private void initViews(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// Inflating with this as root attaches the children here. setupViews then needs page_next,
		// page_prev and page_text in that layout, or setOnClickListener fails on null.
		LayoutInflater.from(context).inflate(R.layout.page_change_layout, this);
		setupViews(this);	
	}

	private void setupViews(View root) {
		nextButton = (ImageView) root.findViewById(R.id.page_next);
		prevButton = (ImageView) root.findViewById(R.id.page_prev);
		pageText = (TextView) root.findViewById(R.id.page_text);
		
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.page_next) {
			if (pageAdapter != null) {
				pageAdapter.nextPage();
			}
		} else if (id == R.id.page_prev) {
			if (pageAdapter != null) {
				pageAdapter.previousPage();
			}
		}
		// Runs after any click routed here, even when no adapter is set.
		updatePageText();
	}
	
	public void setPageAdapter(PagedAdapter adapter) {
		pageAdapter = adapter;
		updatePageText();
	}
}
