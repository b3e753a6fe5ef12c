// Stand-in for the tool library com.zhougf.mytool (class core.ToolKit), written from the app's calls.
package com.zhougf.mytool.core;

import android.content.Context;

/**
 * Entry point of the tool library: init keeps the application context for the library's use.
 */
public final class ToolKit {

    private static ToolKit instance;

    private Context context;

    private ToolKit() {
    }

    public static synchronized ToolKit getInstance() {
        if (instance == null) {
            instance = new ToolKit();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
