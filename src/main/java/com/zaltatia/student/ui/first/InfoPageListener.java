/*
 * Mirrors the photo pager's selected page onto the activity's page indicator; the scroll callbacks
 * are left empty.
 */
package com.zaltatia.student.ui.first;

import android.support.v4.view.ViewPager;

final class InfoPageListener implements ViewPager.OnPageChangeListener {
    final JiaXiaoInfoActivity activity;

    InfoPageListener(JiaXiaoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int p) {
        // The indicator takes the same zero-based index that the pager reports.
        activity.pageIndicator.setCurrentPage(p);
    }

}
