/*
 * Reads screen metrics from the context's display resources and opens the app's private
 * preferences file, named "student", where other screens keep values such as the "type" subject
 * setting.
 */
package com.zaltatia.student.other.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设备信息与本地存储
 */
public final class DeviceUtil {

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("student", Context.MODE_PRIVATE);
    }

    /**
     * Density is the dp-to-pixel scale, e.g. 3.0 means 1 dp is 3 px.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
