/*
 * Throttles the no-network toast. Message 1 shows it only while networkAvailable is true, then
 * clears the flag and schedules message 2 on MyApp.networkHandler three seconds later to set it
 * again. Repeated failures within that window therefore produce a single toast.
 */
package com.zaltatia.student.ui;

import android.os.Handler;
import android.os.Message;

import com.zaltatia.student.other.util.ToastUtil;
import com.zhougf.mytool.util.LogUtil;

final class NetworkStateHandler extends Handler {

    private boolean networkAvailable = true;
    private final int noNetworkMsg = 1;
    private final int resetMsg = 2;

    NetworkStateHandler() {
    }

    @Override
    public final void handleMessage(Message msg) {
        LogUtil.log("QzApplication:what:" + msg.what + "  :" + networkAvailable);
        super.handleMessage(msg);
        switch (msg.what) {
            case noNetworkMsg:
                if (networkAvailable) {
                    ToastUtil.showToast("没有可用的网络连接，请检查网络.");
                    networkAvailable = false;
                    MyApp.networkHandler.sendEmptyMessageDelayed(resetMsg, 3000);
                }
                break;
            case resetMsg:
                networkAvailable = true;
                break;
        }
    }

}
