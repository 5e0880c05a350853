/*
 * Consumes every touch event by returning true, so the progress bar cannot be dragged by touch.
 */
package com.melnolin.tv.fragment;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
	final DownloadProgressDialog dialog;
	TouchBlockListener(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		return true;
	}
}
