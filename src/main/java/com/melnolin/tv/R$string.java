package com.melnolin.tv;

/**
 * String resource IDs, written in decimal. For example, app_name is 2131230720, which equals
 * 0x7f080000, type 0x08, entry 0.
 */
public final class R$string {

	public R$string() {
	}

	public static final int app_name = 2131230720;
	public static final int empty_data_text = 2131230721;

	public static final int hello_world = 2131230722;
	public static final int login_text1 = 2131230723;
	public static final int login_text2 = 2131230724;
	public static final int menu_settings = 2131230725;
	/**
	 * progress_loadingtext is 2131230726 (0x7f080006), the last of seven consecutive entries.
	 */
	public static final int progress_loadingtext = 2131230726;
}
