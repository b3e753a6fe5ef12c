/*
 * Moves the home banner pager one page forward each time it receives message 1, which
 * BannerTimerTask posts, and wraps from the last page back to the first.
 */
package com.zaltatia.student.ui.first;

import android.os.Handler;
import android.os.Message;

import com.zaltatia.student.ui.MainActivity;

final class BannerHandler extends Handler {
    final HomeFragment fragment;

    BannerHandler(HomeFragment bannersFragment) {
        fragment = bannersFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Counts MainActivity.activities, the same list the banner adapter shows, so with
                // no banners the pager does not move.
                int count = MainActivity.activities.size();
                if (count > 0) {
                    int n = fragment.bannerPager.getCurrentItem() + 1;
                    // For example, with 3 banners on page 2 the next page is 3 % 3 = 0, which is
                    // the first banner.
                    n %= count;
                    fragment.bannerPager.setCurrentItem(n);
                }
                break;
            default:
                break;
        }
    }
}
