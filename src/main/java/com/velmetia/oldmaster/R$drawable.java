package com.velmetia.oldmaster;

/**
 * Drawable resource IDs, one int constant per drawable name. Each value packs three fields: the
 * top byte 0x7f is the package, the next byte 0x02 is the drawable type, and the low 16 bits are
 * the entry index. For example, 0x7f02000f splits into package 0x7f, type 0x02 and entry 15. These
 * are static final ints with constant initializers, so Java copies the numbers into every class
 * that reads them. A class compiled against an older table keeps the old numbers until it is
 * recompiled as well.
 */
public final class R$drawable {
	/**
	 * Entry indices start at zero and rise by one per name with no gaps. This first entry is index
	 * 0, and the last, weixin_text at 0x7f020167, is index 0x167 = 359, so the table holds 360
	 * drawables. Adding or removing one name shifts the index of every later entry. Because of
	 * that, these numbers only hold within a single build and should not be stored or sent
	 * anywhere as lasting keys.
	 */
	public static final int about_us_logo=0x7f020000;
	public static final int actionsheet_bottom_normal=0x7f020001;
	public static final int actionsheet_bottom_pressed=0x7f020002;
	public static final int actionsheet_bottom_selector=0x7f020003;
	public static final int actionsheet_middle_normal=0x7f020004;
	public static final int actionsheet_middle_pressed=0x7f020005;
	public static final int actionsheet_middle_selector=0x7f020006;
	public static final int actionsheet_single_normal=0x7f020007;
	public static final int actionsheet_single_pressed=0x7f020008;
	public static final int actionsheet_single_selector=0x7f020009;
	public static final int actionsheet_top_normal=0x7f02000a;
	public static final int actionsheet_top_pressed=0x7f02000b;
	public static final int actionsheet_top_selector=0x7f02000c;
	public static final int alpha_99_round_black_bg=0x7f02000d;
	public static final int alpha_99_round_white_bg=0x7f02000e;
	public static final int arrow_back=0x7f02000f;
	public static final int arrow_down=0x7f020010;
	public static final int arrow_down_more=0x7f020011;
	public static final int arrow_right=0x7f020012;
	public static final int arrow_right_more=0x7f020013;
	public static final int arrow_up=0x7f020014;
	public static final int background_round_bg=0x7f020015;
	/**
	 * The four guide page backgrounds are consecutive, 0x7f020016 to 0x7f020019, for the same
	 * single-digit sort reason. Inserting any name that sorts between bg_guide_page1 and
	 * bg_guide_page4 would break that run.
	 */
	public static final int bg_guide_page1=0x7f020016;
	public static final int bg_guide_page2=0x7f020017;
	public static final int bg_guide_page3=0x7f020018;
	public static final int bg_guide_page4=0x7f020019;
	public static final int black_alpha_bg=0x7f02001a;
	public static final int black_border_round_bg=0x7f02001b;
	public static final int blue_border_round_bg=0x7f02001c;
	public static final int blue_round_bg=0x7f02001d;
	public static final int board_grag_round_withe_bg=0x7f02001e;
	public static final int bottom_line_black=0x7f02001f;
	public static final int bottom_line_gray=0x7f020020;
	/**
	 * The _nor and _selected drawables for each tab are independent entries, each with its own ID.
	 * The selector drawables further down are separate entries too, so using a selector means
	 * referring to its own constant, not to either state image.
	 */
	public static final int btn_main_home_nor=0x7f020021;
	public static final int btn_main_home_selected=0x7f020022;
	public static final int btn_main_master_nor=0x7f020023;
	public static final int btn_main_master_selected=0x7f020024;
	public static final int btn_main_my_nor=0x7f020025;
	public static final int btn_main_my_selected=0x7f020026;
	public static final int btn_main_topic_nor=0x7f020027;
	public static final int btn_main_topic_selected=0x7f020028;
	public static final int com_switch_circle_btn=0x7f020029;
	public static final int com_switch_off_bg=0x7f02002a;
	public static final int com_switch_on_bg=0x7f02002b;
	public static final int dashed_round_bg=0x7f02002c;
	public static final int default_ptr_flip=0x7f02002d;
	public static final int default_ptr_rotate=0x7f02002e;
	public static final int dialog_bg=0x7f02002f;
	public static final int expert_public_def_img=0x7f020030;
	public static final int face_default_img=0x7f020031;
	public static final int gou_normal=0x7f020032;
	public static final int gou_selected=0x7f020033;
	public static final int gray_border_bg=0x7f020034;
	public static final int gray_border_round_bg=0x7f020035;
	public static final int gray_round_bg=0x7f020036;
	public static final int green_round_green_bg=0x7f020037;
	public static final int ic_about=0x7f020038;
	public static final int ic_add=0x7f020039;
	public static final int ic_all=0x7f02003a;
	public static final int ic_all_nor=0x7f02003b;
	public static final int ic_all_selected=0x7f02003c;
	public static final int ic_available_money=0x7f02003d;
	public static final int ic_base_info=0x7f02003e;
	public static final int ic_close=0x7f02003f;
	/**
	 * The underscore sorts before lowercase letters, so ic_collection__selected at 0x7f020040
	 * comes ahead of ic_collection_nor and ic_collection_selected. The two selected names are
	 * separate entries with different IDs, and each resolves only to its own drawable.
	 */
	public static final int ic_collection__selected=0x7f020040;
	public static final int ic_collection_nor=0x7f020041;
	public static final int ic_collection_selected=0x7f020042;
	public static final int ic_complete=0x7f020043;
	public static final int ic_current=0x7f020044;
	public static final int ic_empty_pic=0x7f020045;
	public static final int ic_entre_guidance=0x7f020046;
	public static final int ic_entre_guidance_nor=0x7f020047;
	public static final int ic_entre_guidance_selected=0x7f020048;
	public static final int ic_expenses=0x7f020049;
	public static final int ic_fav_master=0x7f02004a;
	public static final int ic_gray_weixin=0x7f02004b;
	public static final int ic_green_heart=0x7f02004c;
	public static final int ic_home_list_item_topic_title=0x7f02004d;
	public static final int ic_immediate_process=0x7f02004e;
	public static final int ic_industrialtec=0x7f02004f;
	public static final int ic_industrialtec_nor=0x7f020050;
	public static final int ic_industrialtec_selected=0x7f020051;
	public static final int ic_keyi_wallet=0x7f020052;
	public static final int ic_master_had_date=0x7f020053;
	public static final int ic_message=0x7f020054;
	public static final int ic_modify=0x7f020055;
	public static final int ic_net=0x7f020056;
	public static final int ic_net_nor=0x7f020057;
	public static final int ic_net_selected=0x7f020058;
	public static final int ic_net_work_broken=0x7f020059;
	public static final int ic_no_data=0x7f02005a;
	public static final int ic_order_appointment_cancel=0x7f02005b;
	public static final int ic_order_appointment_compensate=0x7f02005c;
	public static final int ic_order_appointment_phone=0x7f02005d;
	public static final int ic_order_appointment_problem=0x7f02005e;
	public static final int ic_order_appointment_time=0x7f02005f;
	public static final int ic_pay_password=0x7f020060;
	public static final int ic_qrcode=0x7f020061;
	public static final int ic_qrcode_white=0x7f020062;
	public static final int ic_refresh_nor=0x7f020063;
	public static final int ic_report=0x7f020064;
	public static final int ic_richpush_actionbar_back=0x7f020065;
	public static final int ic_richpush_actionbar_divider=0x7f020066;
	public static final int ic_roller_norm=0x7f020067;
	public static final int ic_rolling_pic=0x7f020068;
	public static final int ic_search_black=0x7f020069;
	public static final int ic_search_blue=0x7f02006a;
	public static final int ic_search_expert=0x7f02006b;
	public static final int ic_search_topic=0x7f02006c;
	public static final int ic_select=0x7f02006d;
	public static final int ic_service=0x7f02006e;
	public static final int ic_share=0x7f02006f;
	public static final int ic_stpolicy=0x7f020070;
	public static final int ic_stpolicy_nor=0x7f020071;
	public static final int ic_stpolicy_selected=0x7f020072;
	public static final int ic_student_who_date_me=0x7f020073;
	public static final int ic_tobe_master=0x7f020074;
	public static final int ic_topic_manager=0x7f020075;
	public static final int ic_total_money=0x7f020076;
	public static final int ic_uncomplete=0x7f020077;
	public static final int ic_wallet=0x7f020078;
	public static final int ic_want_to=0x7f020079;
	public static final int ic_wei_xin_pay_selected=0x7f02007a;
	public static final int ic_weixin=0x7f02007b;
	public static final int ic_welfare=0x7f02007c;
	public static final int ic_welfare_nor=0x7f02007d;
	public static final int ic_welfare_selected=0x7f02007e;
	public static final int ic_wellcome=0x7f02007f;
	public static final int ic_wellfare=0x7f020080;
	public static final int ic_white_heart=0x7f020081;
	public static final int icon_beijing=0x7f020082;
	public static final int icon_delete=0x7f020083;
	public static final int icon_experience=0x7f020084;
	public static final int icon_fav=0x7f020085;
	public static final int icon_nanjing=0x7f020086;
	public static final int icon_share=0x7f020087;
	public static final int icon_shenzheng=0x7f020088;
	public static final int icon_weixin=0x7f020089;
	public static final int icon_xiamen=0x7f02008a;
	public static final int icon_xian=0x7f02008b;
	public static final int img_down_fail=0x7f02008c;
	public static final int img_example=0x7f02008d;
	public static final int img_share=0x7f02008e;
	public static final int indicator_arrow=0x7f02008f;
	public static final int indicator_bg_bottom=0x7f020090;
	public static final int indicator_bg_top=0x7f020091;
	public static final int left_round_black_bg=0x7f020092;
	/**
	 * The five load_progress frames are consecutive, 0x7f020093 to 0x7f020097, because single
	 * digits sort in numeric order. That holds only while no other name sorts between
	 * load_progress_1 and load_progress_5. A sixth frame numbered 10 or higher would land right
	 * after _1.
	 */
	public static final int load_progress_1=0x7f020093;
	public static final int load_progress_2=0x7f020094;
	public static final int load_progress_3=0x7f020095;
	public static final int load_progress_4=0x7f020096;
	public static final int load_progress_5=0x7f020097;
	public static final int loading_progressbar=0x7f020098;
	public static final int logo=0x7f020099;
	public static final int main_home_selector=0x7f02009a;
	public static final int main_my_selector=0x7f02009b;
	public static final int main_square_selector=0x7f02009c;
	public static final int main_topic_selector=0x7f02009d;
	public static final int my_default_header_bg=0x7f02009e;
	public static final int order_item_bg=0x7f02009f;
	public static final int process_image=0x7f0200a0;
	/**
	 * IDs follow a character-by-character sort of the names, so _10 through _16 come right after
	 * _1, and _2 only starts at 0x7f0200a9. Adding 1 to pull_refresh_header_icon_1 repeatedly
	 * gives frames 1, 10, 11, …, 16, 2, …, 9, not 1 to 16 in numeric order. Frame order has to
	 * come from the names, not from ID arithmetic.
	 */
	public static final int pull_refresh_header_icon_1=0x7f0200a1;
	public static final int pull_refresh_header_icon_10=0x7f0200a2;
	public static final int pull_refresh_header_icon_11=0x7f0200a3;
	public static final int pull_refresh_header_icon_12=0x7f0200a4;
	public static final int pull_refresh_header_icon_13=0x7f0200a5;
	public static final int pull_refresh_header_icon_14=0x7f0200a6;
	public static final int pull_refresh_header_icon_15=0x7f0200a7;
	public static final int pull_refresh_header_icon_16=0x7f0200a8;
	public static final int pull_refresh_header_icon_2=0x7f0200a9;
	public static final int pull_refresh_header_icon_3=0x7f0200aa;
	public static final int pull_refresh_header_icon_4=0x7f0200ab;
	public static final int pull_refresh_header_icon_5=0x7f0200ac;
	public static final int pull_refresh_header_icon_6=0x7f0200ad;
	public static final int pull_refresh_header_icon_7=0x7f0200ae;
	public static final int pull_refresh_header_icon_8=0x7f0200af;
	public static final int pull_refresh_header_icon_9=0x7f0200b0;
	public static final int pull_refresh_header_progressbar=0x7f0200b1;
	public static final int recommend_icon=0x7f0200b2;
	public static final int red_point=0x7f0200b3;
	public static final int richpush_btn_selector=0x7f0200b4;
	public static final int right_round_black_bg=0x7f0200b5;
	public static final int round_blue_bg=0x7f0200b6;
	public static final int round_orange_bg=0x7f0200b7;
	public static final int round_withe_bg=0x7f0200b8;
	public static final int search_type_selector=0x7f0200b9;
	public static final int sel_com=0x7f0200ba;
	public static final int shape_black_border_white_bg=0x7f0200bb;
	public static final int shape_blue_border_blue_bg=0x7f0200bc;
	public static final int shape_blue_border_white_bg=0x7f0200bd;
	public static final int shape_border_white_bg=0x7f0200be;
	public static final int shape_evaluation_input_bg=0x7f0200bf;
	public static final int shape_gray_bg=0x7f0200c0;
	public static final int shape_gray_border_gray_bg=0x7f0200c1;
	public static final int shape_gray_border_white_bg=0x7f0200c2;
	public static final int shape_green_bg=0x7f0200c3;
	public static final int shape_green_oval_bg=0x7f0200c4;
	public static final int shape_home_list_topic_title_bg=0x7f0200c5;
	public static final int shape_list_item_white_bg=0x7f0200c6;
	public static final int shape_orange_oval_bg=0x7f0200c7;
	public static final int shape_weixin_selector=0x7f0200c8;
	public static final int shape_white_border_no_bg=0x7f0200c9;
	/**
	 * The ssdk_ names sort after shape_ and before top_, so this whole group sits at the upper end
	 * of the table. It runs from 0x7f0200ca to 0x7f020164, 155 entries, and any name added to it
	 * shifts the IDs of the three entries that follow.
	 */
	public static final int ssdk_auth_title_back=0x7f0200ca;
	public static final int ssdk_back_arr=0x7f0200cb;
	public static final int ssdk_logo=0x7f0200cc;
	public static final int ssdk_oks_auth_follow_cb_chd=0x7f0200cd;
	public static final int ssdk_oks_auth_follow_cb_unc=0x7f0200ce;
	public static final int ssdk_oks_auth_title_back=0x7f0200cf;
	public static final int ssdk_oks_blue_point=0x7f0200d0;
	public static final int ssdk_oks_btn_back_nor=0x7f0200d1;
	public static final int ssdk_oks_classic_platform_corners_bg=0x7f0200d2;
	public static final int ssdk_oks_edittext_back=0x7f0200d3;
	public static final int ssdk_oks_img_cancel=0x7f0200d4;
	public static final int ssdk_oks_light_blue_point=0x7f0200d5;
	public static final int ssdk_oks_logo_alipay=0x7f0200d6;
	public static final int ssdk_oks_logo_bluetooth=0x7f0200d7;
	public static final int ssdk_oks_logo_douban=0x7f0200d8;
	public static final int ssdk_oks_logo_dropbox=0x7f0200d9;
	public static final int ssdk_oks_logo_email=0x7f0200da;
	public static final int ssdk_oks_logo_evernote=0x7f0200db;
	public static final int ssdk_oks_logo_facebook=0x7f0200dc;
	public static final int ssdk_oks_logo_facebookmessenger=0x7f0200dd;
	public static final int ssdk_oks_logo_flickr=0x7f0200de;
	public static final int ssdk_oks_logo_foursquare=0x7f0200df;
	public static final int ssdk_oks_logo_googleplus=0x7f0200e0;
	public static final int ssdk_oks_logo_instagram=0x7f0200e1;
	public static final int ssdk_oks_logo_instapaper=0x7f0200e2;
	public static final int ssdk_oks_logo_kaixin=0x7f0200e3;
	public static final int ssdk_oks_logo_kakaostory=0x7f0200e4;
	public static final int ssdk_oks_logo_kakaotalk=0x7f0200e5;
	public static final int ssdk_oks_logo_laiwang=0x7f0200e6;
	public static final int ssdk_oks_logo_laiwangmoments=0x7f0200e7;
	public static final int ssdk_oks_logo_line=0x7f0200e8;
	public static final int ssdk_oks_logo_linkedin=0x7f0200e9;
	public static final int ssdk_oks_logo_mingdao=0x7f0200ea;
	public static final int ssdk_oks_logo_pinterest=0x7f0200eb;
	public static final int ssdk_oks_logo_pocket=0x7f0200ec;
	public static final int ssdk_oks_logo_qq=0x7f0200ed;
	public static final int ssdk_oks_logo_qzone=0x7f0200ee;
	public static final int ssdk_oks_logo_renren=0x7f0200ef;
	public static final int ssdk_oks_logo_shortmessage=0x7f0200f0;
	public static final int ssdk_oks_logo_sinaweibo=0x7f0200f1;
	public static final int ssdk_oks_logo_sohusuishenkan=0x7f0200f2;
	public static final int ssdk_oks_logo_tencentweibo=0x7f0200f3;
	public static final int ssdk_oks_logo_tumblr=0x7f0200f4;
	public static final int ssdk_oks_logo_twitter=0x7f0200f5;
	public static final int ssdk_oks_logo_vkontakte=0x7f0200f6;
	public static final int ssdk_oks_logo_wechat=0x7f0200f7;
	public static final int ssdk_oks_logo_wechatfavorite=0x7f0200f8;
	public static final int ssdk_oks_logo_wechatmoments=0x7f0200f9;
	public static final int ssdk_oks_logo_whatsapp=0x7f0200fa;
	public static final int ssdk_oks_logo_yixin=0x7f0200fb;
	public static final int ssdk_oks_logo_yixinmoments=0x7f0200fc;
	public static final int ssdk_oks_logo_youdao=0x7f0200fd;
	public static final int ssdk_oks_pin=0x7f0200fe;
	public static final int ssdk_oks_ptr_ptr=0x7f0200ff;
	public static final int ssdk_oks_shake_to_share_back=0x7f020100;
	public static final int ssdk_oks_skyblue_actionbar_back_btn=0x7f020101;
	public static final int ssdk_oks_skyblue_actionbar_ok_btn=0x7f020102;
	public static final int ssdk_oks_skyblue_editpage_bg=0x7f020103;
	public static final int ssdk_oks_skyblue_editpage_close=0x7f020104;
	public static final int ssdk_oks_skyblue_editpage_divider=0x7f020105;
	public static final int ssdk_oks_skyblue_editpage_image_bg=0x7f020106;
	public static final int ssdk_oks_skyblue_editpage_image_remove=0x7f020107;
	/**
	 * In the ssdk_oks_skyblue_logo block each _checked entry sits directly after its plain name,
	 * so its ID is exactly one higher. For example, line is 0x7f02012c and line_checked is
	 * 0x7f02012d. This follows from sort order alone, and a new name that sorts between a pair
	 * would break the plus-one relation.
	 */
	public static final int ssdk_oks_skyblue_logo_alipayshare=0x7f020108;
	public static final int ssdk_oks_skyblue_logo_alipayshare_checked=0x7f020109;
	public static final int ssdk_oks_skyblue_logo_baidutieba=0x7f02010a;
	public static final int ssdk_oks_skyblue_logo_baidutieba_checked=0x7f02010b;
	public static final int ssdk_oks_skyblue_logo_bluetooth=0x7f02010c;
	public static final int ssdk_oks_skyblue_logo_bluetooth_checked=0x7f02010d;
	public static final int ssdk_oks_skyblue_logo_douban=0x7f02010e;
	public static final int ssdk_oks_skyblue_logo_douban_checked=0x7f02010f;
	public static final int ssdk_oks_skyblue_logo_dropbox=0x7f020110;
	public static final int ssdk_oks_skyblue_logo_dropbox_checked=0x7f020111;
	public static final int ssdk_oks_skyblue_logo_email=0x7f020112;
	public static final int ssdk_oks_skyblue_logo_email_checked=0x7f020113;
	public static final int ssdk_oks_skyblue_logo_evernote=0x7f020114;
	public static final int ssdk_oks_skyblue_logo_evernote_checked=0x7f020115;
	public static final int ssdk_oks_skyblue_logo_facebook=0x7f020116;
	public static final int ssdk_oks_skyblue_logo_facebook_checked=0x7f020117;
	public static final int ssdk_oks_skyblue_logo_facebookmessenger=0x7f020118;
	public static final int ssdk_oks_skyblue_logo_facebookmessenger_checked=0x7f020119;
	public static final int ssdk_oks_skyblue_logo_flickr=0x7f02011a;
	public static final int ssdk_oks_skyblue_logo_flickr_checked=0x7f02011b;
	public static final int ssdk_oks_skyblue_logo_foursquare=0x7f02011c;
	public static final int ssdk_oks_skyblue_logo_foursquare_checked=0x7f02011d;
	public static final int ssdk_oks_skyblue_logo_googleplus=0x7f02011e;
	public static final int ssdk_oks_skyblue_logo_googleplus_checked=0x7f02011f;
	public static final int ssdk_oks_skyblue_logo_instagram=0x7f020120;
	public static final int ssdk_oks_skyblue_logo_instagram_checked=0x7f020121;
	public static final int ssdk_oks_skyblue_logo_instapaper=0x7f020122;
	public static final int ssdk_oks_skyblue_logo_instapaper_checked=0x7f020123;
	public static final int ssdk_oks_skyblue_logo_kaixin=0x7f020124;
	public static final int ssdk_oks_skyblue_logo_kaixin_checked=0x7f020125;
	public static final int ssdk_oks_skyblue_logo_kakaostory=0x7f020126;
	public static final int ssdk_oks_skyblue_logo_kakaostory_checked=0x7f020127;
	public static final int ssdk_oks_skyblue_logo_kakaotalk=0x7f020128;
	public static final int ssdk_oks_skyblue_logo_kakaotalk_checked=0x7f020129;
	public static final int ssdk_oks_skyblue_logo_laiwangmoments=0x7f02012a;
	public static final int ssdk_oks_skyblue_logo_laiwangmoments_checked=0x7f02012b;
	public static final int ssdk_oks_skyblue_logo_line=0x7f02012c;
	public static final int ssdk_oks_skyblue_logo_line_checked=0x7f02012d;
	public static final int ssdk_oks_skyblue_logo_linkedin=0x7f02012e;
	public static final int ssdk_oks_skyblue_logo_linkedin_checked=0x7f02012f;
	public static final int ssdk_oks_skyblue_logo_mingdao=0x7f020130;
	public static final int ssdk_oks_skyblue_logo_mingdao_checked=0x7f020131;
	public static final int ssdk_oks_skyblue_logo_neteasemicroblog=0x7f020132;
	public static final int ssdk_oks_skyblue_logo_neteasemicroblog_checked=0x7f020133;
	public static final int ssdk_oks_skyblue_logo_pinterest=0x7f020134;
	public static final int ssdk_oks_skyblue_logo_pinterest_checked=0x7f020135;
	public static final int ssdk_oks_skyblue_logo_pocket=0x7f020136;
	public static final int ssdk_oks_skyblue_logo_pocket_checked=0x7f020137;
	public static final int ssdk_oks_skyblue_logo_qq=0x7f020138;
	public static final int ssdk_oks_skyblue_logo_qq_checked=0x7f020139;
	public static final int ssdk_oks_skyblue_logo_qzone=0x7f02013a;
	public static final int ssdk_oks_skyblue_logo_qzone_checked=0x7f02013b;
	public static final int ssdk_oks_skyblue_logo_renren=0x7f02013c;
	public static final int ssdk_oks_skyblue_logo_renren_checked=0x7f02013d;
	public static final int ssdk_oks_skyblue_logo_shortmessage=0x7f02013e;
	public static final int ssdk_oks_skyblue_logo_shortmessage_checked=0x7f02013f;
	public static final int ssdk_oks_skyblue_logo_sinaweibo=0x7f020140;
	public static final int ssdk_oks_skyblue_logo_sinaweibo_checked=0x7f020141;
	public static final int ssdk_oks_skyblue_logo_sohumicroblog=0x7f020142;
	public static final int ssdk_oks_skyblue_logo_sohumicroblog_checked=0x7f020143;
	public static final int ssdk_oks_skyblue_logo_sohusuishenkan=0x7f020144;
	public static final int ssdk_oks_skyblue_logo_sohusuishenkan_checked=0x7f020145;
	public static final int ssdk_oks_skyblue_logo_tencentweibo=0x7f020146;
	public static final int ssdk_oks_skyblue_logo_tencentweibo_checked=0x7f020147;
	public static final int ssdk_oks_skyblue_logo_tumblr=0x7f020148;
	public static final int ssdk_oks_skyblue_logo_tumblr_checked=0x7f020149;
	public static final int ssdk_oks_skyblue_logo_twitter=0x7f02014a;
	public static final int ssdk_oks_skyblue_logo_twitter_checked=0x7f02014b;
	public static final int ssdk_oks_skyblue_logo_vkontakte=0x7f02014c;
	public static final int ssdk_oks_skyblue_logo_vkontakte_checked=0x7f02014d;
	public static final int ssdk_oks_skyblue_logo_wechat=0x7f02014e;
	public static final int ssdk_oks_skyblue_logo_wechat_checked=0x7f02014f;
	public static final int ssdk_oks_skyblue_logo_wechatfavorite=0x7f020150;
	public static final int ssdk_oks_skyblue_logo_wechatfavorite_checked=0x7f020151;
	public static final int ssdk_oks_skyblue_logo_wechatmoments=0x7f020152;
	public static final int ssdk_oks_skyblue_logo_wechatmoments_checked=0x7f020153;
	public static final int ssdk_oks_skyblue_logo_whatsapp=0x7f020154;
	public static final int ssdk_oks_skyblue_logo_whatsapp_checked=0x7f020155;
	public static final int ssdk_oks_skyblue_logo_yixin=0x7f020156;
	public static final int ssdk_oks_skyblue_logo_yixin_checked=0x7f020157;
	public static final int ssdk_oks_skyblue_logo_yixinmoments=0x7f020158;
	public static final int ssdk_oks_skyblue_logo_yixinmoments_checked=0x7f020159;
	public static final int ssdk_oks_skyblue_logo_youdao=0x7f02015a;
	public static final int ssdk_oks_skyblue_logo_youdao_checked=0x7f02015b;
	public static final int ssdk_oks_skyblue_platform_checked=0x7f02015c;
	public static final int ssdk_oks_skyblue_platform_checked_disabled=0x7f02015d;
	public static final int ssdk_oks_skyblue_platform_list_item=0x7f02015e;
	public static final int ssdk_oks_skyblue_platform_list_item_selected=0x7f02015f;
	public static final int ssdk_oks_skyblue_platform_list_selector=0x7f020160;
	public static final int ssdk_oks_title_back=0x7f020161;
	public static final int ssdk_oks_title_shadow=0x7f020162;
	public static final int ssdk_oks_yaoyiyao=0x7f020163;
	public static final int ssdk_title_div=0x7f020164;
	public static final int top_bottom_round_white_bg=0x7f020165;
	public static final int topic_item_layout_bg=0x7f020166;
	public static final int weixin_text=0x7f020167;
}
