/*
 * Timer callback for the photo pager: while the activity is resumed it posts message 1, and
 * InfoHandler then advances the pager.
 */
package com.zaltatia.student.ui.first;

import java.util.TimerTask;

final class InfoTimerTask extends TimerTask {
    final JiaXiaoInfoActivity activity;

    InfoTimerTask(JiaXiaoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.resumed) activity.handler.sendEmptyMessage(1);
    }
}
