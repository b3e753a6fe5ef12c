/*
 * Dialog click listener that keeps a context and a url and opens that url through
 * AppHelper.openUrl when clicked.
 */
package com.zaltatia.student.other.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 简单url跳转监听器
 */
final class UrlOpenListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final String url;

    UrlOpenListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so whichever button this is attached to opens the url.
        AppHelper.openUrl(context, url);
    }

}
