/*
 * On message 1 from InfoTimerTask, moves the school photo pager to the next picture in
 * activity.banners and wraps to the first after the last; nothing moves when there are no
 * pictures.
 */
package com.zaltatia.student.ui.first;

import android.os.Handler;
import android.os.Message;

final class InfoHandler extends Handler {
    final JiaXiaoInfoActivity activity;

    InfoHandler(JiaXiaoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                int count = activity.banners.size();
                if (count > 0) {
                    int n = activity.photoPager.getCurrentItem() + 1;
                    // For example, with 4 photos on index 3 the next index is 4 % 4 = 0.
                    n %= count;
                    activity.photoPager.setCurrentItem(n);
                }
                break;
            default:
                break;
        }
    }
}
