package com.melnolin.tv;

/**
 * View ID resources, type byte 0x07. For example, tag_key_songid is 0x7f070001, entry 0x01.
 */
public final class R$id {

	public R$id() {
	}

	/**
	 * The two tag_key IDs take entries 0x00 and 0x01. Because they are resource IDs, they can
	 * serve as keys for View.setTag(int, Object), which requires an ID built from an application
	 * resource.
	 */
	public static final int tag_key_collect_state=0x7f070000;
	public static final int tag_key_songid=0x7f070001;
	public static final int searchresult_listView=0x7f070075;
	public static final int grid_item_imageView=0x7f07003c;
	public static final int grid_item_songname=0x7f07003d;
	public static final int grid_item_singername=0x7f07003e;
	public static final int grid_item_radio_imageView=0x7f07003f;
	public static final int grid_item_radio_songname=0x7f070040;
	public static final int rec_griditem_imageView=0x7f070041;
	public static final int rec_griditem_nameText=0x7f070042;
	public static final int rec_griditem_singerText=0x7f070043;
	public static final int rec_griditem_recText=0x7f070044;
	/**
	 * The hotwords buttons are listed 7 down to 1, but their IDs rise from 0x4a (btn1) to 0x50
	 * (btn7). btn8 to btn10 continue the run at 0x51 to 0x53, so all ten are consecutive.
	 */
	public static final int hotwords_btn7=0x7f070050;
	public static final int hotwords_btn6=0x7f07004f;
	public static final int hotwords_btn5=0x7f07004e;
	public static final int hotwords_btn4=0x7f07004d;
	public static final int hotwords_btn3=0x7f07004c;
	public static final int hotwords_btn2=0x7f07004b;
	public static final int hotwords_btn1=0x7f07004a;
	public static final int home_btn_search=0x7f070049;
	public static final int home_btn_radio=0x7f070048;
	public static final int home_btn_rec=0x7f070047;
	public static final int home_btn_rank=0x7f070046;
	public static final int home_btn_mymusic=0x7f070045;
	public static final int searchresult_pagerbtn=0x7f070073;
	public static final int searchresult_noresult=0x7f070074;
	public static final int jump2OauthActivity=0x7f070021;
	public static final int jump2QzoneOauth=0x7f070022;
	public static final int jump2TweiboOauth=0x7f070023;
	public static final int apiCancel=0x7f07001f;
	public static final int auth=0x7f07001c;
	public static final int sso=0x7f07001d;
	public static final int show=0x7f07001e;
	public static final int melnolin_api=0x7f07001b;
	public static final int testQzoneApiActivity_sendNewWeiboWithPic=0x7f070019;
	public static final int testQzoneApiActivity_sendNewWeibo=0x7f070018;
	public static final int testTweiboActivity_sendNewWeiboWithPic=0x7f070017;
	public static final int testTweiboActivity_sendNewWeibo=0x7f070016;
	public static final int testTweiboActivity_getCurrentUserInfo=0x7f070015;
	public static final int testMelnolinAPIActivity_Activate=0x7f070014;
	public static final int testMelnolinAPIActivity_dismissToast=0x7f070013;
	public static final int testMelnolinAPIActivity_superToast=0x7f070012;
	public static final int testMelnolinAPIActivity_testLog=0x7f070011;
	public static final int testWeiboLoginActivity_testtqqApiBtn=0x7f070024;
	public static final int testMelnolinAPIActivity_oregist=0x7f070010;
	public static final int testMelnolinAPIActivity_ologin=0x7f07000f;
	public static final int testMelnolinAPIActivity_verifyImg=0x7f07000e;
	public static final int testMelnolinAPIActivity_vercodeEdit=0x7f07000d;
	public static final int testMelnolinAPIActivity_getVerifyCodeImg=0x7f07000c;
	public static final int testMelnolinAPIActivity_TweiboLogin=0x7f07000b;
	public static final int testMelnolinAPIActivity_qzoneLogin=0x7f07000a;
	public static final int testMelnolinAPIActivity_sinaLogin=0x7f070009;
	public static final int testQzoneApiActivity_getFriendsTimeline=0x7f07001a;
	public static final int relativeLayout1=0x7f070005;
	public static final int textView1=0x7f070002;
	public static final int linearLayout2Boss=0x7f070004;
	public static final int linearLayout=0x7f070003;
	public static final int relativeLayout2=0x7f070006;
	public static final int relativeLayout3=0x7f070007;
	public static final int scrollView1=0x7f070008;
	public static final int testWeiboApiActivity_getFriendsTimeline=0x7f070029;
	public static final int testWeiboApiActivity_sendNewWeiboWithPic=0x7f070028;
	public static final int testWeiboApiActivity_sendNewWeibo=0x7f070027;
	public static final int testWeiboLoginActivity_testLrc=0x7f070026;
	public static final int testWeiboLoginActivity_testQzoneAPI=0x7f070025;
	/**
	 * testWeiboLoginActivity_testApiBtn is 0x20, between the auth/sso group and the jump2 IDs.
	 * Test IDs are interleaved rather than grouped by activity.
	 */
	public static final int testWeiboLoginActivity_testApiBtn=0x7f070020;
	public static final int hotwords_btn8=0x7f070051;
	public static final int dialog_title=0x7f07002a;
	public static final int dialog_list=0x7f07002b;
	public static final int dialog_login_title=0x7f07002c;
	public static final int dialog_login_close=0x7f07002d;
	public static final int dialog_login_btn=0x7f070034;
	public static final int dialog_regist_btn=0x7f070035;
	public static final int dialog_update_commit=0x7f070036;
	public static final int dialog_update_cancel=0x7f070037;
	public static final int update_seekbar=0x7f070038;
	public static final int tv_update_progress=0x7f070039;
	public static final int dialog_login_loginlayout=0x7f070033;
	public static final int dialog_login_varimg=0x7f070032;
	public static final int dialog_login_varinput=0x7f070031;
	public static final int dialog_login_varlayout=0x7f070030;
	public static final int dialog_login_password=0x7f07002f;
	public static final int dialog_login_usename=0x7f07002e;
	public static final int dialog_updating_cancel=0x7f07003a;
	public static final int oauthFragment_webView=0x7f07003b;
	public static final int hotwords_btn9=0x7f070052;
	public static final int hotwords_btn10=0x7f070053;
	public static final int simple_fragment=0x7f070054;
	public static final int pagechangeLayout_prepage_btn=0x7f070055;
	public static final int pagechangeLayout_prepage_contentTx=0x7f070056;
	public static final int pagechangeLayout_nextpage_btn=0x7f070057;
	/**
	 * pagerbtn (0xad) is a separate ID from pagerbtn_nextpage (0x6f) and pagerbtn_prepage (0x6e).
	 * It also shares its name with the layout pagerbtn, which is a different type and value.
	 */
	public static final int pagerbtn=0x7f0700ad;
	public static final int pagerbtn_nextpage=0x7f07006f;
	public static final int pagerbtn_prepage=0x7f07006e;
	public static final int playbar=0x7f07006b;
	public static final int recpopwindow_tv=0x7f070072;
	/**
	 * content is a generic name. The same text in another package's R would be a different field
	 * with a different value.
	 */
	public static final int content=0x7f07006a;
	public static final int grid_item_name=0x7f07006c;
	public static final int grid_item_songnum=0x7f07006d;
	public static final int page_title=0x7f070071;
	public static final int page_btn_back=0x7f070070;
	public static final int vc_radio_rightgridview=0x7f0700a0;
	public static final int player_tv_time=0x7f070093;
	public static final int player_seekbar=0x7f070094;
	public static final int player_pre=0x7f070087;
	public static final int player_play=0x7f070085;
	public static final int player_next=0x7f070088;
	public static final int song_name=0x7f070089;
	public static final int player_playlist=0x7f07008a;
	public static final int listitem_rankleft_textView=0x7f070062;
	public static final int player_user_image=0x7f07008c;
	public static final int player_setting=0x7f07008b;
	public static final int player_content=0x7f07008d;
	public static final int player_back=0x7f07008f;
	public static final int player_controlbar=0x7f07008e;
	public static final int player_collect=0x7f070090;
	public static final int player_mode=0x7f070091;
	public static final int player_type=0x7f070092;
	public static final int vc_rec_singerbtn=0x7f0700ab;
	public static final int vc_rec_songbtn=0x7f0700a9;
	public static final int player_current_songname=0x7f070095;
	public static final int player_fullscreen_lrcview=0x7f07009b;
	public static final int player_lrc_layout=0x7f07009a;
	public static final int player_album=0x7f070099;
	public static final int player_next_songname=0x7f070098;
	public static final int player_albumname=0x7f070097;
	public static final int player_singername=0x7f070096;
	public static final int messageTextView=0x7f070079;
	public static final int toast_rootlayout=0x7f07007a;
	public static final int about_version=0x7f07007b;
	public static final int progressBar=0x7f070078;
	public static final int root_layout=0x7f070077;
	public static final int searchresult_progressBar=0x7f070076;
	public static final int listitem_ranksongs_text3=0x7f07005e;
	public static final int search_listitem_imageButton=0x7f070065;
	public static final int search_listitem_nameText=0x7f070067;
	public static final int search_listitem_resultLayout=0x7f070066;
	public static final int search_listitem_singerText=0x7f070068;
	public static final int search_listitem_albumText=0x7f070069;
	public static final int progress_container=0x7f070058;
	public static final int progress_text=0x7f070059;
	public static final int text=0x7f07005b;
	public static final int progress_content_container=0x7f07005a;
	public static final int listitem_ranksongs_text1=0x7f07005c;
	public static final int listitem_ranksongs_text2=0x7f07005d;
	public static final int vcHome_TipTextLayout=0x7f07007c;
	public static final int listitem_mymusicleft_numtext=0x7f070060;
	public static final int listitem_mymusicleft_nametext=0x7f07005f;
	public static final int rank_pointer=0x7f070063;
	public static final int listitem_radioleft_nametext=0x7f070061;
	public static final int listitem_search_associate_text=0x7f070064;
	/**
	 * The home IDs vcHome_progressLayout (0x7f) and vcHome_down_pointer (0x7e) are the same series
	 * as home_gridView (0x7d).
	 */
	public static final int vcHome_progressLayout=0x7f07007f;

	public static final int vcHome_down_pointer=0x7f07007e;
	public static final int home_gridView=0x7f07007d;

	// mymusic相关
	public static final int vc_mymusic_leftListView=0x7f070081;
	/**
	 * The mymusic IDs run from 0x80 to 0x86, except 0x85, which is player_play. The groups under
	 * the section comments are therefore not contiguous.
	 */
	public static final int vc_mymusic_right_listView=0x7f070084;
	public static final int vc_mymusic_right_pagerbtn=0x7f070083;
	public static final int vc_mymusic_right_progressBar=0x7f070086;
	public static final int vc_mymusic_rightpanel=0x7f070082;
	public static final int vc_mymusic_umText=0x7f070080;

	// rank相关
	public static final int vc_rank_listView=0x7f0700a2;
	/**
	 * vc_rank_right_listView (0xa5) and vc_rank_listView (0xa2) are separate views. rank_pagerbtn
	 * and rank_right_panel sit between them.
	 */
	public static final int vc_rank_right_listView=0x7f0700a5;

	public static final int rank_right_panel=0x7f0700a3;
	public static final int vc_rank_progressBar=0x7f0700a6;
	public static final int rank_pagerbtn=0x7f0700a4;

	// radio相关
	public static final int vc_radio_leftListView=0x7f07009e;
	public static final int vc_radio_rightpanel=0x7f07009f;
	public static final int vc_radio_pageLayout=0x7f07009c;
	public static final int vc_radio_pagerbtn=0x7f0700a1;
	public static final int vc_radio_tipbtn=0x7f07009d;

	// rec相关
	public static final int rec_left_panel=0x7f0700a7;
	public static final int vc_rec_songlistbtn=0x7f0700aa;
	public static final int vc_rec_albumbtn=0x7f0700ac;
	public static final int rec_right_panel=0x7f0700a8;
	public static final int vc_rec_progressBar=0x7f0700af;
	public static final int vc_rec_gridView=0x7f0700ae;

   // 搜索相关
	public static final int vc_search_searchText=0x7f0700b0;
	/**
	 * The search IDs take 0xb0 to 0xb4, the highest view entries.
	 */
	public static final int vc_search_searchButton=0x7f0700b1;
	public static final int vc_search_associationListView=0x7f0700b2;
	public static final int vc_search_hotwords=0x7f0700b3;
	public static final int vc_search_results=0x7f0700b4;

}
