package com.melnolin.tv;

/**
 * Dimension resource IDs, type byte 0x06. For example, font_size_33 is 0x7f060012, entry 0x12.
 */
public final class R$dimen {

	public R$dimen() {
	}

	public static final int rec_leftbtn_width = 0x7f06001c;
	/**
	 * The number in a font_size name only labels the entry. The ID carries no size; the value is
	 * resolved from resources at run time.
	 */
	public static final int font_size_33 = 0x7f060012;
	public static final int padding_large = 0x7f060019;
	public static final int padding_medium = 0x7f06001a;
	public static final int font_size_40 = 0x7f060014;
	public static final int font_size_35 = 0x7f060013;
	public static final int font_size_32 = 0x7f060011;
	public static final int font_size_30 = 0x7f060010;
	public static final int font_size_28 = 0x7f06000f;
	public static final int font_size_27 = 0x7f06000e;
	public static final int font_size_26 = 0x7f06000d;
	public static final int font_size_25 = 0x7f06000c;
	public static final int font_size_24 = 0x7f06000b;
	public static final int font_size_23 = 0x7f06000a;
	public static final int font_size_22 = 0x7f060009;
	public static final int font_size_18 = 0x7f060007;
	public static final int font_size_17 = 0x7f060006;
	public static final int padding_small = 0x7f06001b;
	public static final int dialog_login_var_margin = 0x7f060000;
	public static final int font_size_15 = 0x7f060005;
	public static final int grid_image_width = 0x7f060016;
	public static final int grid_image_height = 0x7f060015;
	public static final int font_size_20 = 0x7f060008;
	public static final int font_size_12 = 0x7f060004;
	public static final int font_size_10 = 0x7f060003;
	public static final int logo_margin_bottom = 0x7f060017;
	public static final int textview_padding = 0x7f06001d;
	public static final int dialog_update_width = 0x7f060002;
	public static final int dialog_update_height = 0x7f060001;
	public static final int navigator_btn_margin = 0x7f060018;
	public static final int toast_sidemargin = 0x7f06001e;
	public static final int vc_player_ktv_lrcview_height = 0x7f06001f;
	public static final int vc_player_lrcmode_albumimg_height = 0x7f060020;
	/**
	 * These four margins are written without spaces around "=". Their entries are 0x21 to 0x24,
	 * and the bottom margin takes the lowest index (0x21).
	 */
	public static final int weibosdk_dialog_left_margin=0x7f060022;
	public static final int weibosdk_dialog_right_margin=0x7f060023;
	public static final int weibosdk_dialog_top_margin=0x7f060024;
	public static final int weibosdk_dialog_bottom_margin=0x7f060021;
}
