package com.melnolin.tv;

/**
 * Layout resource IDs, type byte 0x03. For example, activity_main is 0x7f030000, the first entry.
 */
public final class R$layout {

	public R$layout() {
	}

	public static final int activity_main=0x7f030000;
	/**
	 * The toast layouts take 0x25 to 0x27, but their fields are listed out of index order.
	 */
	public static final int supercircleprogresstoast=0x7f030026;
	public static final int superhorizontalprogresstoast=0x7f030027;
	public static final int supercardtoast_progresscircle=0x7f030025;
	public static final int grid_item_home=0x7f03000c;
	public static final int grid_item_radio=0x7f03000d;
	public static final int hotwordslayout=0x7f030013;
	public static final int grid_item_rec_song=0x7f030011;
	public static final int grid_item_rec_artist=0x7f03000f;
	public static final int grid_item_rec_cusalbum=0x7f030010;
	public static final int grid_item_rec_album=0x7f03000e;
	public static final int activity_testweiboapi=0x7f030005;
	public static final int activity_testweibo=0x7f030004;
	public static final int activity_testqzoneapi=0x7f030003;
	public static final int activity_test_tweiboapi=0x7f030002;
	public static final int activity_test_omusicapi=0x7f030001;
	/**
	 * main (0x1f) and activity_main (0x00) are distinct layouts.
	 */
	public static final int main=0x7f03001f;
	public static final int layout_framelayout=0x7f030014;
	public static final int layout_of_progress=0x7f030016;
	public static final int fragment_oauth_webview=0x7f03000b;
	public static final int recpopwindow=0x7f030023;
	public static final int vc_player_content_lyric=0x7f030030;
	public static final int layout_of_pagechange=0x7f030015;
	public static final int vc_rank=0x7f030033;
	public static final int vc_rank_right=0x7f030034;
	public static final int vc_playbar=0x7f03002d;
	public static final int vc_radio=0x7f030031;
	public static final int vc_radio_right=0x7f030032;
	public static final int vc_player=0x7f03002e;
	public static final int vc_rec=0x7f030035;
	public static final int vc_rec_left=0x7f030036;
	public static final int vc_rec_right=0x7f030037;
	public static final int vc_mymusic_right=0x7f03002c;
	public static final int vc_mymusic=0x7f03002b;
	public static final int home_titlebar=0x7f030012;
	public static final int vc_home=0x7f03002a;
	public static final int vc_about=0x7f030028;
	public static final int dialog_progress=0x7f030008;
	public static final int dialog_updating=0x7f03000a;
	public static final int dialog_update=0x7f030009;
	/**
	 * dialog_list here is a layout, 0x7f030006. The view ID with the same name is 0x7f07002b; the
	 * type byte is what separates them.
	 */
	public static final int dialog_list=0x7f030006;
	public static final int dialog_login=0x7f030007;
	public static final int vc_help=0x7f030029;
	public static final int vc_search=0x7f030038;
	public static final int searchresultlayout=0x7f030024;
	public static final int mymusic_leftlist_item=0x7f030020;
	/**
	 * The same name-versus-type distinction applies to pagerbtn: the layout is 0x7f030021 and the
	 * view ID is 0x7f0700ad.
	 */
	public static final int pagerbtn=0x7f030021;
	public static final int pagetitle=0x7f030022;
	public static final int list_item_mymusic_left=0x7f030019;
	public static final int list_item_folder_song=0x7f030018;
	public static final int list_item_radio_left=0x7f03001a;
	public static final int list_item_rank_left=0x7f03001b;
	public static final int list_item_rank_song=0x7f03001c;
	public static final int list_item_search_associate=0x7f03001d;
	/**
	 * vc_player_content_ktv is 0x2f and vc_player_content_lyric is 0x30.
	 */
	public static final int vc_player_content_ktv=0x7f03002f;
	public static final int list_item_searchresult=0x7f03001e;
	public static final int list_item_dialog=0x7f030017;

}
