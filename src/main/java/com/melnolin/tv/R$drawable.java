package com.melnolin.tv;

/**
 * Drawable resource IDs, type byte 0x02. For example, item_text_back is 0x7f020045, entry 0x45.
 */
public final class R$drawable {

	public R$drawable() {
	}

	public static final int item_text_back = 0x7f020045;
	public static final int item_pop_back = 0x7f020044;
	public static final int item_image_bottom_edge_back = 0x7f020043;
	public static final int btn_search_press = 0x7f020027;
	public static final int btn_search_normal = 0x7f020026;
	public static final int selector_search_edit = 0x7f0200ab;
	public static final int bg_search_edit_press = 0x7f02001e;
	public static final int layerdrawable_search_edit = 0x7f020048;
	public static final int selector_rank_left = 0x7f0200a2;
	public static final int rank_left_item_selected = 0x7f02007b;
	public static final int rank_left_item_default = 0x7f02007a;
	/**
	 * The hex digits here are uppercase. 0x7F020018 and 0x7f020018 are the same int, so the case
	 * has no effect.
	 */
	public static final int bg_like = 0x7F020018;
	public static final int btn_like_press = 0x7F020021;
	public static final int btn_like_normal = 0x7F020020;
	public static final int btn_next_press = 0x7F020023;
	public static final int btn_next_normal = 0x7F020022;
	/**
	 * bg_melnolin_progress1 (0x1a) sorts after bg_melnolin_progress (0x19); the suffix does not follow
	 * index order.
	 */
	public static final int bg_melnolin_progress1 = 0x7F02001a;
	public static final int bg_melnolin_progress = 0x7F020019;
	public static final int ic_om_loading = 0x7f020037;
	public static final int selector_textcolor_rank_left = 0x7f0200b7;
	public static final int selector_ranksong_itembg2 = 0x7f0200a5;
	public static final int selector_ranksong_itembg1 = 0x7f0200a4;
	public static final int selector_ranksong_itembg = 0x7f0200a3;
	public static final int selector_grid_back = 0x7f02008f;
	public static final int star_wardrobe = 0x7f0200c5;
	public static final int player_user_image_default = 0x7f020076;
	public static final int player_user_image_back = 0x7f020075;
	public static final int logo = 0x7f020051;
	public static final int selector_textcolor_loginbg = 0x7f0200af;
	public static final int login_close_on = 0x7f02004b;
	public static final int login_close_default = 0x7f02004a;
	public static final int selector_login_close = 0x7f020090;
	/**
	 * The pager_on/pager_default pair and selector_pager_back are separate IDs. The selector
	 * presumably refers to the pair, but the IDs here do not link them.
	 */
	public static final int pager_on = 0x7f020057;
	public static final int pager_default = 0x7f020056;
	public static final int selector_pager_back = 0x7f020094;
	public static final int player_bar_back_top = 0x7f02005d;
	public static final int player_next_default = 0x7f020068;
	public static final int selector_bgcorlor_search_btn = 0x7f02008e;
	public static final int selector_bg_like_btn = 0x7f02008a;
	public static final int bg_search_hot_tip = 0x7f02001f;
	public static final int bg_search_bg_normal = 0x7f02001b;
	public static final int ic_launcher = 0x7f020036;
	public static final int logo_back = 0x7f020052;

	/**
	 * The red, green and orange backgrounds sit at 0x14, 0x0c and 0x10. Their translucent variants
	 * take the following indexes: 0x15, 0x0d and 0x11.
	 */
	public static final int background_red = 0x7f020014;
	public static final int background_green = 0x7f02000c;
	public static final int background_orange = 0x7f020010;

	public static final int about_cloud = 0x7f020000;
	public static final int about_mymusic = 0x7f020001;
	public static final int about_radio = 0x7f020002;
	public static final int about_rank = 0x7f020003;
	public static final int about_recommend = 0x7f020004;
	public static final int actionbar_bottom = 0x7f020005;
	public static final int back_default = 0x7f020006;
	public static final int back_on = 0x7f020007;
	public static final int background_black = 0x7f020008;
	public static final int background_blacktranslucent = 0x7f020009;
	public static final int background_blue = 0x7f02000a;
	public static final int background_bluetranslucent = 0x7f02000b;
	public static final int background_greentranslucent = 0x7f02000d;
	public static final int background_grey = 0x7f02000e;
	public static final int background_greytranslucent = 0x7f02000f;
	public static final int background_orangetranslucent = 0x7f020011;
	public static final int background_purple = 0x7f020012;
	public static final int background_purpletranslucent = 0x7f020013;
	public static final int background_redtranslucent = 0x7f020015;
	public static final int background_white = 0x7f020016;
	public static final int background_whitetranslucent = 0x7f020017;
	public static final int bg_search_btn_normal = 0x7f02001c;
	public static final int bg_search_btn_pressed = 0x7f02001d;
	public static final int btn_pre_normal = 0x7f020024;
	public static final int btn_pre_press = 0x7f020025;
	public static final int dialog_bg = 0x7f020028;
	public static final int dialog_bt = 0x7f020029;
	public static final int down_pointer = 0x7f02002a;
	public static final int help_group = 0x7f02002b;
	public static final int help_left = 0x7f02002c;
	public static final int help_mail = 0x7f02002d;
	public static final int help_qq = 0x7f02002e;
	public static final int help_sina = 0x7f02002f;
	public static final int help_teamwork = 0x7f020030;
	public static final int help_tel = 0x7f020031;
	public static final int help_url = 0x7f020032;
	public static final int ic_album_img_defaultbg = 0x7f020033;
	public static final int ic_artist_img_defaultbg = 0x7f020034;
	public static final int ic_cusalbum_img_defaultbg = 0x7f020035;
	public static final int ic_playerimg_defaultbg = 0x7f020038;
	/**
	 * The eight loading frames have consecutive entries, 0x39 to 0x40. Code that steps through
	 * them by adding to the ID depends on that adjacency.
	 */
	public static final int ic_proprogress_loading1 = 0x7f020039;
	public static final int ic_proprogress_loading2 = 0x7f02003a;
	public static final int ic_proprogress_loading3 = 0x7f02003b;
	public static final int ic_proprogress_loading4 = 0x7f02003c;
	public static final int ic_proprogress_loading5 = 0x7f02003d;
	public static final int ic_proprogress_loading6 = 0x7f02003e;
	public static final int ic_proprogress_loading7 = 0x7f02003f;
	public static final int ic_proprogress_loading8 = 0x7f020040;
	public static final int ic_radio_img_defaultbg = 0x7f020041;
	public static final int ic_song_img_defaultbg = 0x7f020042;
	public static final int just_listen_back = 0x7f020046;
	public static final int layerdrawable_purple_searchtip = 0x7f020047;
	public static final int login_back = 0x7f020049;
	public static final int login_input_default = 0x7f02004c;
	public static final int login_input_on = 0x7f02004d;
	public static final int login_input_var_default = 0x7f02004e;
	public static final int login_input_var_on = 0x7f02004f;
	public static final int login_title = 0x7f020050;
	public static final int navigator_back = 0x7f020053;
	public static final int navigator_btn_back_default = 0x7f020054;
	public static final int navigator_btn_back_selected = 0x7f020055;
	public static final int player_album_back_ktv = 0x7f020058;
	public static final int player_album_back_lyric = 0x7f020059;
	public static final int player_back = 0x7f02005a;
	public static final int player_back_default = 0x7f02005b;
	public static final int player_back_on = 0x7f02005c;
	/**
	 * Each player control has a _default and an _on pair with adjacent entries, the default first.
	 * For example, player_collect_default is 0x5e and player_collect_on is 0x5f.
	 */
	public static final int player_collect_default = 0x7f02005e;
	public static final int player_collect_on = 0x7f02005f;
	public static final int player_collected_default = 0x7f020060;
	public static final int player_collected_on = 0x7f020061;
	public static final int player_mode_loop_default = 0x7f020062;
	public static final int player_mode_loop_on = 0x7f020063;
	public static final int player_mode_random_default = 0x7f020064;
	public static final int player_mode_random_on = 0x7f020065;
	public static final int player_mode_single_loop_default = 0x7f020066;
	public static final int player_mode_single_loop_on = 0x7f020067;
	public static final int player_next_on = 0x7f020069;
	public static final int player_pause_default = 0x7f02006a;
	public static final int player_pause_on = 0x7f02006b;
	public static final int player_play_default = 0x7f02006c;
	public static final int player_play_on = 0x7f02006d;
	public static final int player_playlist_default = 0x7f02006e;
	public static final int player_playlist_on = 0x7f02006f;
	public static final int player_pre_default = 0x7f020070;
	public static final int player_pre_on = 0x7f020071;
	public static final int player_progressbar_style = 0x7f020072;
	public static final int player_setting_default = 0x7f020073;
	public static final int player_setting_on = 0x7f020074;
	/**
	 * The three rank pointers are consecutive, 0x77 to 0x79, matching the three rank_red colours.
	 */
	public static final int rank_item_pointer1 = 0x7f020077;
	public static final int rank_item_pointer2 = 0x7f020078;
	public static final int rank_item_pointer3 = 0x7f020079;
	public static final int recommend_album_default = 0x7f02007c;
	public static final int recommend_album_on = 0x7f02007d;
	public static final int recommend_gedan_default = 0x7f02007e;
	public static final int recommend_gedan_on = 0x7f02007f;
	public static final int recommend_item_image_bottom_edge_back = 0x7f020080;
	public static final int recommend_item_image_right_edge_back = 0x7f020081;
	public static final int recommend_left_default = 0x7f020082;
	public static final int recommend_left_on = 0x7f020083;
	public static final int recommend_reason_back = 0x7f020084;
	public static final int recommend_singer_default = 0x7f020085;
	public static final int recommend_singer_on = 0x7f020086;
	public static final int recommend_song_default = 0x7f020087;
	public static final int recommend_song_on = 0x7f020088;
	/**
	 * Every selector_ entry is a separate ID from the state drawables it appears to combine.
	 */
	public static final int selector_back = 0x7f020089;
	public static final int selector_bg_next_btn = 0x7f02008b;
	public static final int selector_bg_previous_btn = 0x7f02008c;
	public static final int selector_bg_search_btn = 0x7f02008d;
	public static final int selector_login_input = 0x7f020091;
	public static final int selector_login_input_var = 0x7f020092;
	public static final int selector_navigator_btn_back = 0x7f020093;
	public static final int selector_pagetitle_bg = 0x7f020095;
	public static final int selector_player_back = 0x7f020096;
	public static final int selector_player_collect = 0x7f020097;
	public static final int selector_player_collected = 0x7f020098;
	public static final int selector_player_mode_loop = 0x7f020099;
	public static final int selector_player_mode_random = 0x7f02009a;
	public static final int selector_player_mode_single_loop = 0x7f02009b;
	public static final int selector_player_next = 0x7f02009c;
	public static final int selector_player_pause = 0x7f02009d;
	public static final int selector_player_play = 0x7f02009e;
	public static final int selector_player_playlist = 0x7f02009f;
	public static final int selector_player_pre = 0x7f0200a0;
	public static final int selector_player_setting = 0x7f0200a1;
	public static final int selector_recommend_album = 0x7f0200a6;
	public static final int selector_recommend_gedan = 0x7f0200a7;
	public static final int selector_recommend_left = 0x7f0200a8;
	public static final int selector_recommend_singer = 0x7f0200a9;
	public static final int selector_recommend_song = 0x7f0200aa;
	public static final int selector_searchresult_itemback = 0x7f0200ac;
	public static final int selector_textcolor_hotwordbg = 0x7f0200ad;
	public static final int selector_textcolor_login_text = 0x7f0200ae;
	public static final int selector_textcolor_navigator_mymusic = 0x7f0200b0;
	public static final int selector_textcolor_navigator_radio = 0x7f0200b1;
	public static final int selector_textcolor_navigator_rank = 0x7f0200b2;
	public static final int selector_textcolor_navigator_rec = 0x7f0200b3;
	public static final int selector_textcolor_navigator_search = 0x7f0200b4;
	public static final int selector_textcolor_player_modetext = 0x7f0200b5;
	public static final int selector_textcolor_player_type = 0x7f0200b6;
	public static final int selector_textcolor_rank_red1 = 0x7f0200b8;
	public static final int selector_textcolor_rank_red2 = 0x7f0200b9;
	public static final int selector_textcolor_rank_red3 = 0x7f0200ba;
	public static final int selector_textcolor_rank_text = 0x7f0200bb;
	public static final int selector_textcolor_recalbums = 0x7f0200bc;
	public static final int selector_textcolor_recsingers = 0x7f0200bd;
	public static final int selector_textcolor_recsonglists = 0x7f0200be;
	public static final int selector_textcolor_recsongs = 0x7f0200bf;
	public static final int selector_textcolor_searchresult = 0x7f0200c0;
	public static final int selector_textcolor_songname = 0x7f0200c1;
	public static final int selector_textcolor_update_cancel = 0x7f0200c2;
	public static final int selector_user_image_back = 0x7f0200c3;
	public static final int send_music_thumb = 0x7f0200c4;
	public static final int update_seek_bar = 0x7f0200c6;
	/**
	 * The highest entry is weibosdk_dialog_bg at 0xc7.
	 */
	public static final int weibosdk_dialog_bg = 0x7f0200c7;
}
