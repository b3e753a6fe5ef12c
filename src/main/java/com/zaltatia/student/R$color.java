/*
 * Holds int ID constants for color resources, one per name, with eleven distinct values from
 * 0x7f080000 to 0x7f08000a.
 */
package com.zaltatia.student;

/**
 * Color resources
 */
public final class R$color {
    public static final int bg=0x7f080007;
    public static final int bgCircle=0x7f08000a;
    public static final int bgTop=0x7f080008;
    /**
     * Declaration order is by name, not value: ksw_md_ripple_checked is 0x7f080001, one above
     * ksw_md_ripple_normal below it.
     */
    public static final int ksw_md_ripple_checked=0x7f080001;
    public static final int ksw_md_ripple_normal=0x7f080000;
    public static final int ksw_md_solid_checked=0x7f080004;
    public static final int ksw_md_solid_checked_disable=0x7f080006;
    public static final int ksw_md_solid_disable=0x7f080005;
    public static final int ksw_md_solid_normal=0x7f080003;
    public static final int ksw_md_solid_shadow=0x7f080002;
    public static final int line=0x7f080009;
}
