/*
 * Pairs each array of attribute resource IDs with int index constants giving each attribute's
 * position in that array. The arrays run in ascending ID order while the index constants are
 * listed by name, so the index value, not where a constant is declared, ties a name to its slot.
 */
package com.zaltatia.student;

/**
 * Styleable resources
 */
public final class R$styleable {
    /**
     * Three entries, so valid CircleImageView_ indices are 0 to 2; border_width=0 selects
     * 0x7f010000 and border_color=1 selects 0x7f010001.
     */
    public static final int[] CircleImageView={0x7f010000, 0x7f010001, 0x7f010002};
    public static final int CircleImageView_border_color=1;
    public static final int CircleImageView_border_overlay=2;
    public static final int CircleImageView_border_width=0;
    /**
     * Seventeen IDs from 0x7f010009 to 0x7f010019, so SwitchButton_ indices run 0 to 16;
     * kswTintColor=16 selects the last, 0x7f010019.
     */
    public static final int[] SwitchButton={0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019};
    public static final int SwitchButton_kswAnimationDuration=15;
    public static final int SwitchButton_kswBackColor=12;
    public static final int SwitchButton_kswBackDrawable=11;
    public static final int SwitchButton_kswBackMeasureRatio=14;
    public static final int SwitchButton_kswBackRadius=10;
    public static final int SwitchButton_kswFadeBack=13;
    public static final int SwitchButton_kswThumbColor=1;
    public static final int SwitchButton_kswThumbDrawable=0;
    public static final int SwitchButton_kswThumbHeight=8;
    public static final int SwitchButton_kswThumbMargin=2;
    public static final int SwitchButton_kswThumbMarginBottom=4;
    public static final int SwitchButton_kswThumbMarginLeft=5;
    public static final int SwitchButton_kswThumbMarginRight=6;
    public static final int SwitchButton_kswThumbMarginTop=3;
    public static final int SwitchButton_kswThumbRadius=9;
    public static final int SwitchButton_kswThumbWidth=7;
    public static final int SwitchButton_kswTintColor=16;
    /**
     * Six IDs, 0x7f010003 to 0x7f010008, filling the range between the CircleImageView and
     * SwitchButton arrays; TiShiView_direction=5 selects 0x7f010008.
     */
    public static final int[] TiShiView={0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008};
    public static final int TiShiView_direction=5;
    public static final int TiShiView_jianju=1;
    public static final int TiShiView_num=0;
    public static final int TiShiView_radius=2;
    public static final int TiShiView_selectColor=3;
    public static final int TiShiView_unSelectColor=4;
}
