package com.melnolin.tv.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melnolin.tv.R;
import com.melnolin.tv.view.callback.LoadingCallback;

/**
 * Modal loading box: a spinner (CIRCLE) or a horizontal bar (HORIZONTAL) and a message. BACK
 * cancels it when it is cancelable, and the callback is told.
 */
public class LoadingDialog extends Dialog {

	private View rootLayout;
	private TextView messageView;
	private LoadingCallback callback;

	/** Posted when a reveal or dismiss animation of the box ends. */
	Runnable afterAnimationTask;

	public LoadingDialog(Activity activity, IndicatorStyle style) {
		super(activity);
		// Must come before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background, so only the layout's own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(style == IndicatorStyle.HORIZONTAL ? R.layout.superhorizontalprogresstoast
				: R.layout.supercircleprogresstoast);
		rootLayout = findViewById(R.id.toast_rootlayout);
		messageView = (TextView) findViewById(R.id.messageTextView);
		// Fires on BACK, on an outside touch when allowed, and on cancel(), but not on a plain
		// dismiss().
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The callback may be set after construction, or never.
				if (callback != null) {
					callback.onCancel();
				}
			}
		});
	}

	public void setBackgroundResource(int resId) {
		rootLayout.setBackgroundResource(resId);
	}

	public void setMessageColor(int color) {
		messageView.setTextColor(color);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setCallback(LoadingCallback callback) {
		this.callback = callback;
	}
}
