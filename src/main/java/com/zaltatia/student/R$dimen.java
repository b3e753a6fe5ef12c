/*
 * Holds int ID constants for dimension resources, one per name, with values covering 0x7f050000
 * through 0x7f05000a with no gaps or repeats.
 */
package com.zaltatia.student;

/**
 * Dimen resources
 */
public final class R$dimen {
    public static final int activity_horizontal_margin=0x7f050000;
    public static final int activity_vertical_margin=0x7f050001;
    public static final int ksw_md_thumb_ripple_size=0x7f050002;
    public static final int ksw_md_thumb_shadow_inset=0x7f050004;
    public static final int ksw_md_thumb_shadow_inset_bottom=0x7f050006;
    public static final int ksw_md_thumb_shadow_inset_top=0x7f050005;
    public static final int ksw_md_thumb_shadow_offset=0x7f050009;
    public static final int ksw_md_thumb_shadow_size=0x7f050008;
    /**
     * Values do not follow declaration order: ksw_md_thumb_solid_inset is 0x7f050003, lower than
     * the shadow insets declared above it, so no code should infer order from position.
     */
    public static final int ksw_md_thumb_solid_inset=0x7f050003;
    public static final int ksw_md_thumb_solid_size=0x7f050007;
    public static final int top_bar_height=0x7f05000a;
}
