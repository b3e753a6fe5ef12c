/*
 * Short toasts built on the application instance from MyApp, so callers need no activity context.
 */
package com.zaltatia.student.other.util;

import android.widget.Toast;

import com.zaltatia.student.ui.MyApp;

/**
 * Toast统一管理类
 */
public final class ToastUtil {
    public static void showToast(String s) {
        Toast.makeText(MyApp.getInstance(), s, Toast.LENGTH_SHORT).show();
    }
}
