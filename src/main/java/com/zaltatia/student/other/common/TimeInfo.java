/*
 * Serializable day counts that start at zero; position is static, so one value is shared by all
 * instances and left out of serialization.
 */
package com.zaltatia.student.other.common;

import java.io.Serializable;

public class TimeInfo implements Serializable {
    public int today = 0;
    public int tomorrow = 0;
    public int after = 0;
    public static int position =  -1;
}
