/*
 * Holds int ID constants for style resources, one per name; the 23 values cover 0x7f070000 through
 * 0x7f070016 with no repeats.
 */
package com.zaltatia.student;

/**
 * Style resources
 */
public final class R$style {
    public static final int AppBaseTheme=0x7f070000;
    public static final int AppTheme=0x7f070001;
    public static final int RatingBarBig=0x7f070004;
    public static final int RatingBarSmall=0x7f070003;
    public static final int SwitchButtonStyle=0x7f070002;
    public static final int iv_back=0x7f070007;
    public static final int iv_share=0x7f070008;
    public static final int ll_background=0x7f070005;
    public static final int rl_top=0x7f070006;
    /**
     * Constants are listed in ASCII name order, which places uppercase Y before the underscore, so
     * tvYuYue sits mid-list yet holds the highest ID, 0x7f070016.
     */
    public static final int tvYuYue=0x7f070016;
    public static final int tv_OrderInfo_item=0x7f07000f;
    public static final int tv_main_item=0x7f07000b;
    public static final int tv_myOrder_=0x7f07000e;
    public static final int tv_ok=0x7f07000a;
    public static final int tv_personal_item=0x7f070010;
    public static final int tv_shangpininfoone=0x7f07000d;
    public static final int tv_title=0x7f070009;
    public static final int tv_user_info=0x7f070015;
    public static final int tv_zixun_item=0x7f07000c;
    public static final int view_line=0x7f070013;
    public static final int view_line_1px=0x7f070014;
    /**
     * vp_ and xlv_, like tv_myOrder_, end in an underscore as declared, and any reference must use
     * that exact spelling.
     */
    public static final int vp_=0x7f070012;
    public static final int xlv_=0x7f070011;
}
