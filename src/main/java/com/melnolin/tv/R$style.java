package com.melnolin.tv;

/**
 * Style resource IDs, type byte 0x09. These are referred to by theme and view style settings.
 */
public final class R$style {

	public R$style() {
	}

	public static final int AppBaseTheme = 0x7f090000;
	/**
	 * AppTheme is 0x7f090001, immediately after AppBaseTheme.
	 */
	public static final int AppTheme = 0x7f090001;
	public static final int dialog = 0x7f090002;
	public static final int imageViewStyle = 0x7f090003;
	public static final int listviewStyle = 0x7f090004;
}
