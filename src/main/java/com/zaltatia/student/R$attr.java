package com.zaltatia.student;

/**
 * Attr resources
 */
public final class R$attr {
    /**
     * Attribute IDs use type byte 0x01 and do not follow name order. border_width holds entry 0
     * (0x7f010000) even though it is listed third. The index constants in R$styleable depend on
     * these exact values.
     */
    public static final int border_color=0x7f010001;
    public static final int border_overlay=0x7f010002;
    public static final int border_width=0x7f010000;
    public static final int direction=0x7f010008;
    public static final int jianju=0x7f010004;
    public static final int kswAnimationDuration=0x7f010018;
    public static final int kswBackColor=0x7f010015;
    public static final int kswBackDrawable=0x7f010014;
    public static final int kswBackMeasureRatio=0x7f010017;
    public static final int kswBackRadius=0x7f010013;
    public static final int kswFadeBack=0x7f010016;
    public static final int kswThumbColor=0x7f01000a;
    public static final int kswThumbDrawable=0x7f010009;
    public static final int kswThumbHeight=0x7f010011;
    public static final int kswThumbMargin=0x7f01000b;
    public static final int kswThumbMarginBottom=0x7f01000d;
    public static final int kswThumbMarginLeft=0x7f01000e;
    public static final int kswThumbMarginRight=0x7f01000f;
    public static final int kswThumbMarginTop=0x7f01000c;
    public static final int kswThumbRadius=0x7f010012;
    public static final int kswThumbWidth=0x7f010010;
    public static final int kswTintColor=0x7f010019;
    /**
     * num through direction, 0x7f010003 to 0x7f010008, make up the TiShiView array in R$styleable
     * in that order.
     */
    public static final int num=0x7f010003;
    public static final int radius=0x7f010005;
    public static final int selectColor=0x7f010006;
    public static final int unSelectColor=0x7f010007;
}
