/*
 * Shows a toast for each share code posted by ShareCallback: 0 success, -1 error, 1 cancel; any
 * other code is ignored.
 */
package com.zaltatia.student.other.util;

import android.os.Handler;
import android.os.Message;

final class ShareHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                ToastUtil.showToast("分享成功");
                break;
            case -1:
                ToastUtil.showToast("分享错误");
                break;
            case 1:
                ToastUtil.showToast("取消分享");
                break;
            default:
                break;
        }
    }
}
