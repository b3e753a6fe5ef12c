/*
 * Runs on the Timer's own thread each time HomeFragment's schedule fires. It posts message 1 only
 * while the fragment is resumed.
 */
package com.zaltatia.student.ui.first;

import java.util.TimerTask;

final class BannerTimerTask extends TimerTask {
    final HomeFragment fragment;

    BannerTimerTask(HomeFragment bannersFragment) {
        fragment = bannersFragment;
    }

    @Override
    public final void run() {
        if (fragment.resumed) fragment.handler.sendEmptyMessage(1);
    }
}
