package com.zaltatia.student;

/**
 * Id resources
 */
public final class R$id {
    /**
     * View IDs use type byte 0x0a. Unlike drawables, their entry numbers do not follow name order:
     * action_settings is listed first but holds the highest entry, 0xa9, while tv_title holds 0.
     * Each of the 170 entries from 0 to 0xa9 is used exactly once.
     */
    public static final int action_settings=0x7f0a00a9;
    public static final int btCancle=0x7f0a0027;
    public static final int btCode=0x7f0a004a;
    public static final int btForget=0x7f0a002a;
    public static final int btLogin=0x7f0a0029;
    public static final int btLogout=0x7f0a0076;
    public static final int btOk=0x7f0a0013;
    public static final int btRegister=0x7f0a002b;
    public static final int btSure=0x7f0a0028;
    public static final int btVerify=0x7f0a000f;
    public static final int btYuYue=0x7f0a0073;
    public static final int civAvatar=0x7f0a003d;
    public static final int civStudent=0x7f0a006f;
    public static final int civTeacher=0x7f0a005e;
    /**
     * civ_, et_, lv_, rl_ and the other names ending in an underscore are separate IDs from longer
     * names that start the same way, such as civ_avatar. Use each name exactly as written.
     */
    public static final int civ_=0x7f0a003a;
    public static final int civ_avatar=0x7f0a0097;
    public static final int etCard=0x7f0a000c;
    public static final int etConfirm=0x7f0a0011;
    public static final int etContent=0x7f0a004c;
    public static final int etName=0x7f0a0047;
    public static final int etNewPwd=0x7f0a0032;
    public static final int etOldPwd=0x7f0a0031;
    public static final int etPassword=0x7f0a0010;
    public static final int etPhone=0x7f0a000d;
    public static final int etTuiJianPhone=0x7f0a0049;
    public static final int etVerify=0x7f0a000e;
    public static final int et_=0x7f0a0009;
    public static final int fl_main_=0x7f0a002c;
    public static final int gv=0x7f0a0084;
    public static final int hvYuYue=0x7f0a007b;
    public static final int imageView1=0x7f0a000b;
    public static final int imageView2=0x7f0a0091;
    public static final int ivAdd=0x7f0a004e;
    public static final int ivAliPay=0x7f0a0043;
    public static final int ivCall=0x7f0a0003;
    public static final int ivDelete=0x7f0a0038;
    public static final int ivLoading=0x7f0a0019;
    public static final int ivMenu=0x7f0a0077;
    public static final int ivWxPay=0x7f0a0044;
    /**
     * iv_back is a view ID here, 0x7f0a0001, while R$style.iv_back is 0x7f070007. The two differ
     * in the type byte. Passing the style value to findViewById returns null unless some view
     * happens to carry that number.
     */
    public static final int iv_back=0x7f0a0001;
    public static final int iv_collection=0x7f0a005d;
    public static final int iv_share=0x7f0a0007;
    public static final int llChoose=0x7f0a0020;
    public static final int llInfo=0x7f0a0014;
    public static final int llOne=0x7f0a0022;
    public static final int llPicStudent=0x7f0a006c;
    public static final int llPicTeacher=0x7f0a0066;
    public static final int llPicture=0x7f0a004d;
    public static final int llStudent=0x7f0a0069;
    public static final int llTwo=0x7f0a0026;
    public static final int llZuiJin=0x7f0a0081;
    public static final int ll_info=0x7f0a0039;
    public static final int ll_picture=0x7f0a0095;
    public static final int ll_register_mallcode=0x7f0a0012;
    public static final int ll_register_phone=0x7f0a0048;
    public static final int lv_=0x7f0a009b;
    public static final int pb_fragmentZiXun_=0x7f0a0099;
    public static final int radioGroup=0x7f0a007e;
    public static final int radioGroup1=0x7f0a0023;
    public static final int ratingBar_=0x7f0a0094;
    public static final int rbC1Auto=0x7f0a0025;
    public static final int rbC1Handle=0x7f0a0024;
    public static final int rbKeMuEr=0x7f0a007f;
    public static final int rbKeMuSan=0x7f0a0080;
    public static final int rbStar=0x7f0a004b;
    public static final int rbStudent=0x7f0a006d;
    public static final int rbTeacher=0x7f0a0062;
    public static final int rlTop=0x7f0a0087;
    public static final int rl_=0x7f0a0016;
    /**
     * sb_default through sb_disable_control use entries 0x51 to 0x5c, but neither name order nor
     * listing order matches the numbers. sb_ios (0x59) sits after the three tint IDs (0x56 to
     * 0x58), so no switch ID can be computed from a neighbour.
     */
    public static final int sb_custom=0x7f0a0053;
    public static final int sb_custom_flyme=0x7f0a0054;
    public static final int sb_custom_miui=0x7f0a0055;
    public static final int sb_default=0x7f0a0051;
    public static final int sb_nofade=0x7f0a0052;
    public static final int sb_tint_color_0=0x7f0a0056;
    public static final int sb_tint_color_1=0x7f0a0057;
    public static final int sb_tint_color_2=0x7f0a0058;
    public static final int sb_ios=0x7f0a0059;
    public static final int sb_disable=0x7f0a005a;
    public static final int sb_disable_checked=0x7f0a005b;
    public static final int sb_disable_control=0x7f0a005c;
    public static final int scrollView1=0x7f0a0004;
    public static final int sv=0x7f0a0015;
    public static final int tabhost=0x7f0a002d;
    public static final int tabs=0x7f0a002e;
    public static final int textView1=0x7f0a0005;
    public static final int textView2=0x7f0a0006;
    public static final int textView3=0x7f0a0041;
    public static final int textView7=0x7f0a006a;
    public static final int tsv_=0x7f0a0018;
    public static final int tvBuXian=0x7f0a0082;
    public static final int tvCard=0x7f0a0042;
    public static final int tvCommonts=0x7f0a0050;
    public static final int tvContentStudent=0x7f0a006b;
    public static final int tvDesc=0x7f0a0040;
    public static final int tvIntroTeacher=0x7f0a0068;
    public static final int tvManYiDuStudent=0x7f0a006e;
    public static final int tvManYiDuTeacher=0x7f0a0063;
    public static final int tvModifyPwd=0x7f0a0075;
    public static final int tvMoney=0x7f0a003f;
    public static final int tvName=0x7f0a003e;
    public static final int tvNameStudent=0x7f0a0070;
    public static final int tvNameTeacher=0x7f0a005f;
    public static final int tvPhone=0x7f0a0074;
    public static final int tvPingJiaNumTeacher=0x7f0a0065;
    public static final int tvPrice=0x7f0a0096;
    public static final int tvSchoolName=0x7f0a0061;
    public static final int tvTime=0x7f0a004f;
    public static final int tvTimeStudent=0x7f0a0071;
    public static final int tvTip=0x7f0a0090;
    public static final int tvTip1=0x7f0a008a;
    public static final int tvTip2=0x7f0a008b;
    public static final int tvType=0x7f0a0060;
    public static final int tvXuanYanTeacher=0x7f0a0067;
    public static final int tvYuYueNumTeacher=0x7f0a0064;
    public static final int tvZuiJin=0x7f0a0083;
    public static final int tv_DaiPingJia=0x7f0a0034;
    public static final int tv_YiQuXiao=0x7f0a0036;
    public static final int tv_about=0x7f0a008f;
    public static final int tv_address=0x7f0a001b;
    public static final int tv_baoMingOrder=0x7f0a0037;
    public static final int tv_baoming=0x7f0a001f;
    public static final int tv_cancle=0x7f0a003c;
    public static final int tv_city=0x7f0a0086;
    public static final int tv_commonts=0x7f0a0072;
    public static final int tv_desc=0x7f0a001d;
    public static final int tv_edit=0x7f0a0045;
    public static final int tv_feedback=0x7f0a008e;
    public static final int tv_houtian=0x7f0a007a;
    public static final int tv_info=0x7f0a007c;
    public static final int tv_itemCityXlv_city=0x7f0a0092;
    public static final int tv_jintian=0x7f0a0078;
    public static final int tv_main_first=0x7f0a002f;
    public static final int tv_main_personal=0x7f0a0030;
    public static final int tv_mingtian=0x7f0a0079;
    public static final int tv_money=0x7f0a001c;
    public static final int tv_myCollection=0x7f0a008d;
    public static final int tv_myOrder=0x7f0a008c;
    public static final int tv_myProgressDialog_=0x7f0a009a;
    public static final int tv_name=0x7f0a001a;
    public static final int tv_num=0x7f0a0098;
    public static final int tv_ok=0x7f0a0002;
    public static final int tv_peiXun=0x7f0a0088;
    public static final int tv_time=0x7f0a0093;
    /**
     * tv_title takes entry 0 and is the lowest view ID, 0x7f0a0000. The same name exists in
     * R$style as 0x7f070009.
     */
    public static final int tv_title=0x7f0a0000;
    public static final int tv_tousu=0x7f0a003b;
    public static final int tv_weiPeiXun=0x7f0a0033;
    public static final int tv_xlistViewCity_city=0x7f0a009e;
    public static final int tv_xlistViewCity_selected=0x7f0a009f;
    public static final int tv_xlistViewCity_tip=0x7f0a009d;
    public static final int tv_xueChe=0x7f0a0089;
    public static final int tv_yiWanCheng=0x7f0a0035;
    public static final int viewBottom=0x7f0a0085;
    public static final int viewTop=0x7f0a0021;
    public static final int view_=0x7f0a009c;
    public static final int vp_=0x7f0a0017;
    public static final int vpgPhoto=0x7f0a0046;
    public static final int wb_zixuninfo_=0x7f0a0008;
    public static final int web=0x7f0a001e;
    /**
     * Footer IDs run from 0xa0 to 0xa2 and header IDs from 0xa3 to 0xa8, not in name order. For
     * example, footer_progressbar is 0xa1 and footer_hint_textview is 0xa2.
     */
    public static final int xlistview_footer_content=0x7f0a00a0;
    public static final int xlistview_footer_hint_textview=0x7f0a00a2;
    public static final int xlistview_footer_progressbar=0x7f0a00a1;
    public static final int xlistview_header_arrow=0x7f0a00a7;
    public static final int xlistview_header_content=0x7f0a00a3;
    public static final int xlistview_header_hint_textview=0x7f0a00a5;
    public static final int xlistview_header_progressbar=0x7f0a00a8;
    public static final int xlistview_header_text=0x7f0a00a4;
    public static final int xlistview_header_time=0x7f0a00a6;
    public static final int xlvTeacher=0x7f0a007d;
    public static final int xlv_xlv_=0x7f0a000a;
}
