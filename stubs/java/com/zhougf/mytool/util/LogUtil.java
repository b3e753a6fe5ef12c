// Stand-in for the tool library com.zhougf.mytool (class util.LogUtil), written from the app's calls.
package com.zhougf.mytool.util;

import android.util.Log;

/**
 * Debug log of the app: messages go to the Android log under one tag while debug is on.
 */
public final class LogUtil {

    public static final String TAG = "mytool";

    /** Logging on or off; the application turns it on at start. */
    public static boolean debug = false;

    /** The device id, kept here by the application for its log lines. */
    public static String imei = "";

    private LogUtil() {
    }

    public static void log(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
