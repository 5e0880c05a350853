package com.melnolin.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 省略型文字显示。
 */
public class EllipsizedTextView extends TextView {

	private int maxLines;
	// the text as last given, before any ellipsis
	private CharSequence fullText;

	public EllipsizedTextView(Context context) {
		this(context, null, 0);
	}

	public EllipsizedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EllipsizedTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
				android.R.attr.maxLines, }, defStyle, 0);
		// If the maxLines attribute is absent, the view defaults to one line.
		this.maxLines = a.getInteger(0, 1);
		a.recycle();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// When the width changes, the given text is set again so the ellipsis is worked out for
		// the new width.
		if (w > 0 && oldw != w) {
			setText(fullText);
		}
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		this.maxLines = maxlines;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		fullText = text;
		// With no width yet, or more than 100 lines, the text is shown as given, without ellipsis.
		if (getWidth() == 0 || this.maxLines > 100) {
			super.setText(text, type);
		} else {
			CharSequence newText;
			// Lines times width gives the budget. For example, 2 lines at 300px allow about 600px
			// of text before the end is cut.
			newText = TextUtils.ellipsize(text, getPaint(),
					getWidth() * this.maxLines, TextUtils.TruncateAt.END,
					false, null); // 文字多余的做末尾省略处理
			super.setText(newText, type);
		}
	}

}
