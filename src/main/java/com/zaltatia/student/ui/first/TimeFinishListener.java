package com.zaltatia.student.ui.first;

import com.zaltatia.student.other.common.TimeInfo;
import com.zhougf.mytool.util.LogUtil;
import com.zhougf.mytool.view.OnFinishListener;

/**
 * When the drawer has been hidden, clears the chosen time, resets the static TimeInfo.position to -1
 * and redraws the day list.
 */
final class TimeFinishListener implements OnFinishListener {
    final YuYueActivity activity;

    TimeFinishListener(YuYueActivity yuyueactivity) {
        activity = yuyueactivity;
    }

    @Override
    public final void onFinish() {
        LogUtil.log("onFinish...");
        activity.resetTabBackgrounds();
        TimeInfo.position = -1;
        activity.dayAdapter.notifyDataSetChanged();
    }
}
