package com.zaltatia.student;

/**
 * Anim resources
 */
public final class R$anim {
    /**
     * Animation IDs use type byte 0x04, the second byte after the 0x7f package byte. The four
     * entries take indices 0 to 3.
     */
    public static final int push_left_in=0x7f040000;
    public static final int push_left_out=0x7f040001;
    public static final int push_right_in=0x7f040002;
    public static final int push_right_out=0x7f040003;
}
