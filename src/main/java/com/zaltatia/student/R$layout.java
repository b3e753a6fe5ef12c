package com.zaltatia.student;

/**
 * Layout resources
 */
public final class R$layout {
    /**
     * Layout IDs use type byte 0x03 and rise with name order, from activity_ at 0 to
     * xlistview_header at 0x2f, 48 entries with no gaps. activity_ and fragment_ are distinct from
     * the longer names that begin with them. Adding any layout shifts the entries of all names
     * sorted after it.
     */
    public static final int activity_=0x7f030000;
    public static final int activity_about=0x7f030001;
    public static final int activity_adweb=0x7f030002;
    public static final int activity_baoming=0x7f030003;
    public static final int activity_collection=0x7f030004;
    public static final int activity_feedback=0x7f030005;
    public static final int activity_first=0x7f030006;
    public static final int activity_forget_pwd=0x7f030007;
    public static final int activity_jiaxiaoinfo=0x7f030008;
    public static final int activity_login=0x7f030009;
    public static final int activity_main=0x7f03000a;
    public static final int activity_modify_card=0x7f03000b;
    public static final int activity_modify_name=0x7f03000c;
    public static final int activity_modify_phone=0x7f03000d;
    public static final int activity_modify_pwd=0x7f03000e;
    public static final int activity_order=0x7f03000f;
    public static final int activity_orderinfo=0x7f030010;
    public static final int activity_pay_baoming=0x7f030011;
    public static final int activity_pay_yuyue=0x7f030012;
    public static final int activity_photo=0x7f030013;
    public static final int activity_register=0x7f030014;
    public static final int activity_review=0x7f030015;
    public static final int activity_see_review=0x7f030016;
    public static final int activity_style=0x7f030017;
    public static final int activity_teacher_info=0x7f030018;
    public static final int activity_tousu=0x7f030019;
    public static final int activity_userinfo=0x7f03001a;
    public static final int activity_xlv=0x7f03001b;
    public static final int activity_yuyue=0x7f03001c;
    public static final int fragment_=0x7f03001d;
    public static final int fragment_first=0x7f03001e;
    public static final int fragment_personal=0x7f03001f;
    public static final int fragment_xlv=0x7f030020;
    public static final int item_baoming_xlv=0x7f030021;
    public static final int item_city_xlv=0x7f030022;
    public static final int item_collection_xlv=0x7f030023;
    public static final int item_comments_xlv=0x7f030024;
    public static final int item_order_xlv=0x7f030025;
    public static final int item_teacher_lv=0x7f030026;
    public static final int item_yuyue_gv=0x7f030027;
    public static final int item_yuyue_teacher_lv=0x7f030028;
    public static final int item_yuyue_xlv=0x7f030029;
    public static final int my_progress_dialog=0x7f03002a;
    public static final int pay_result=0x7f03002b;
    public static final int ppw_teacher=0x7f03002c;
    /**
     * The three xlistview_ layouts hold the last entries, 0x2d to 0x2f.
     */
    public static final int xlistview_city_header=0x7f03002d;
    public static final int xlistview_footer=0x7f03002e;
    public static final int xlistview_header=0x7f03002f;
}
