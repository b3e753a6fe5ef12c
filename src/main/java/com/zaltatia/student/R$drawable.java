package com.zaltatia.student;

/**
 * Drawable resources
 */
public final class R$drawable {
    /**
     * Drawable IDs use type byte 0x02. Entry numbers rise with the alphabetical order of names,
     * from auth_follow_bg at 0 to xlistview_arrow at 0x85, 134 entries with no gaps. Adding or
     * removing a drawable shifts the ID of every name sorted after it. Refer to each drawable by
     * its constant, and never keep or compare the raw number across builds.
     */
    public static final int auth_follow_bg=0x7f020000;
    public static final int auth_follow_cb_chd=0x7f020001;
    public static final int auth_follow_cb_unc=0x7f020002;
    public static final int auth_title_back=0x7f020003;
    public static final int circle=0x7f020004;
    public static final int classic_platform_corners_bg=0x7f020005;
    public static final int first=0x7f020006;
    public static final int flyme_back_drawable=0x7f020007;
    public static final int flyme_thumb_drawable=0x7f020008;
    public static final int frame_loading=0x7f020009;
    public static final int github_loading_inner=0x7f02000a;
    public static final int github_loading_outer=0x7f02000b;
    public static final int ic_add=0x7f02000c;
    public static final int ic_arrow_right_small=0x7f02000d;
    public static final int ic_avatar=0x7f02000e;
    public static final int ic_back=0x7f02000f;
    public static final int ic_bookednumber=0x7f020010;
    public static final int ic_call=0x7f020011;
    public static final int ic_call_phone=0x7f020012;
    public static final int ic_comment=0x7f020013;
    public static final int ic_delete=0x7f020014;
    public static final int ic_favorite=0x7f020015;
    public static final int ic_favorite_no=0x7f020016;
    public static final int ic_green=0x7f020017;
    public static final int ic_jiaoxiao_address=0x7f020018;
    public static final int ic_jiaoxiao_money=0x7f020019;
    public static final int ic_jiaoxiao_phone=0x7f02001a;
    public static final int ic_jiaoxiao_satisfaction=0x7f02001b;
    public static final int ic_jiaoxiao_schoolicon=0x7f02001c;
    public static final int ic_launcher=0x7f02001d;
    public static final int ic_main_home_d=0x7f02001e;
    public static final int ic_main_home_p=0x7f02001f;
    public static final int ic_main_personal_d=0x7f020020;
    public static final int ic_main_personal_p=0x7f020021;
    public static final int ic_menu=0x7f020022;
    public static final int ic_orange=0x7f020023;
    public static final int ic_pay_alipay=0x7f020024;
    public static final int ic_pay_wxpay=0x7f020025;
    public static final int ic_remove=0x7f020026;
    public static final int ic_save=0x7f020027;
    public static final int ic_search=0x7f020028;
    public static final int ic_select_d=0x7f020029;
    public static final int ic_select_p=0x7f02002a;
    public static final int ic_share=0x7f02002b;
    public static final int ic_star1_big=0x7f02002c;
    public static final int ic_star1_small=0x7f02002d;
    public static final int ic_star2_big=0x7f02002e;
    public static final int ic_star2_small=0x7f02002f;
    public static final int ic_top=0x7f020030;
    public static final int ios_back_drawable=0x7f020031;
    public static final int ios_off=0x7f020032;
    public static final int ios_thumb=0x7f020033;
    public static final int iv_item=0x7f020034;
    public static final int iv_item_big=0x7f020035;
    public static final int ksw_md_thumb=0x7f020036;
    /**
     * The twelve loading frames hold the consecutive IDs 0x7f020037 to 0x7f020042 only because
     * their names sort next to each other. A new name sorting between them would break the run, so
     * no frame ID should be derived from another by adding an offset.
     */
    public static final int loading_01=0x7f020037;
    public static final int loading_02=0x7f020038;
    public static final int loading_03=0x7f020039;
    public static final int loading_04=0x7f02003a;
    public static final int loading_05=0x7f02003b;
    public static final int loading_06=0x7f02003c;
    public static final int loading_07=0x7f02003d;
    public static final int loading_08=0x7f02003e;
    public static final int loading_09=0x7f02003f;
    public static final int loading_10=0x7f020040;
    public static final int loading_11=0x7f020041;
    public static final int loading_12=0x7f020042;
    public static final int logo=0x7f020043;
    public static final int logo_qq=0x7f020044;
    public static final int logo_qzone=0x7f020045;
    public static final int logo_sinaweibo=0x7f020046;
    public static final int logo_wechat=0x7f020047;
    public static final int logo_wechatmoments=0x7f020048;
    public static final int miui_back_drawable=0x7f020049;
    public static final int miui_thumb_drawable=0x7f02004a;
    public static final int rating_bar_big=0x7f02004b;
    public static final int rating_bar_small=0x7f02004c;
    public static final int rect_0000=0x7f02004d;
    public static final int rect_8222_c10dp=0x7f02004e;
    public static final int rect_ddd=0x7f02004f;
    public static final int rect_ddd_c5dp=0x7f020050;
    public static final int rect_eee=0x7f020051;
    public static final int rect_eee_c4dp=0x7f020052;
    public static final int rect_eee_c5dp=0x7f020053;
    public static final int rect_ff7034_c15dp=0x7f020054;
    public static final int rect_ff7034_c4dp=0x7f020055;
    public static final int rect_fff=0x7f020056;
    public static final int rect_fff_c10dp=0x7f020057;
    public static final int rect_fff_c4dp=0x7f020058;
    public static final int rect_green_c5dp=0x7f020059;
    public static final int rect_red_d_c5dp=0x7f02005a;
    public static final int rect_red_p_c5dp=0x7f02005b;
    public static final int rect_stddd_c5dp=0x7f02005c;
    public static final int rotate_loading_github=0x7f02005d;
    public static final int selector_0000_ddd=0x7f02005e;
    public static final int selector_0000_ddd_c5dp=0x7f02005f;
    public static final int selector_fff_ddd=0x7f020060;
    public static final int selector_fff_eee=0x7f020061;
    public static final int selector_rb_circle_eee_ff0743=0x7f020062;
    public static final int selector_rb_select=0x7f020063;
    public static final int selector_red=0x7f020064;
    public static final int shadow_background=0x7f020065;
    public static final int sharesdk_unchecked=0x7f020066;
    public static final int skyblue_actionbar_back_btn=0x7f020067;
    public static final int skyblue_actionbar_ok_btn=0x7f020068;
    public static final int skyblue_editpage_bg=0x7f020069;
    public static final int skyblue_editpage_close=0x7f02006a;
    public static final int skyblue_editpage_divider=0x7f02006b;
    public static final int skyblue_editpage_image_bg=0x7f02006c;
    public static final int skyblue_editpage_image_remove=0x7f02006d;
    public static final int skyblue_logo_qq=0x7f02006e;
    public static final int skyblue_logo_qq_checked=0x7f02006f;
    public static final int skyblue_logo_qzone=0x7f020070;
    public static final int skyblue_logo_qzone_checked=0x7f020071;
    public static final int skyblue_logo_sinaweibo=0x7f020072;
    public static final int skyblue_logo_sinaweibo_checked=0x7f020073;
    public static final int skyblue_logo_wechat=0x7f020074;
    public static final int skyblue_logo_wechat_checked=0x7f020075;
    public static final int skyblue_logo_wechatmoments=0x7f020076;
    public static final int skyblue_logo_wechatmoments_checked=0x7f020077;
    public static final int skyblue_platform_checked=0x7f020078;
    public static final int skyblue_platform_checked_disabled=0x7f020079;
    public static final int skyblue_platform_list_item=0x7f02007a;
    public static final int skyblue_platform_list_item_selected=0x7f02007b;
    public static final int skyblue_platform_list_selector=0x7f02007c;
    public static final int ssdk_auth_title_back=0x7f02007d;
    public static final int ssdk_back_arr=0x7f02007e;
    public static final int ssdk_logo=0x7f02007f;
    public static final int ssdk_oks_shake_to_share_back=0x7f020080;
    public static final int ssdk_oks_yaoyiyao=0x7f020081;
    public static final int ssdk_title_div=0x7f020082;
    public static final int tb_icon_login_account=0x7f020083;
    public static final int tb_icon_login_password=0x7f020084;
    /**
     * xlistview_arrow takes the last entry, 0x85 = 133. A drawable whose name sorts after it would
     * therefore get 0x7f020086.
     */
    public static final int xlistview_arrow=0x7f020085;
}
