/*
 * Handler owned by MainActivity. Its only handled message, 10, clears exitPending, which closes
 * the double-press exit window 2.5 seconds after the first back press; other codes are only
 * logged.
 */
package com.zaltatia.student.ui;

import android.os.Handler;
import android.os.Message;

import com.zhougf.mytool.util.LogUtil;

final class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        LogUtil.log("MainActivity.what:" + msg.what);
        super.handleMessage(msg);
        switch (msg.what) {
            case 10:
                activity.exitPending = false;
                break;
        }
    }

}
