/*
 * Keeps the fragment's page indicator in step with the banner pager; only page selection is
 * handled and scroll events are ignored.
 */
package com.zaltatia.student.ui.first;

import android.support.v4.view.ViewPager;

final class BannerPageListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    BannerPageListener(HomeFragment bannersFragment) {
        fragment = bannersFragment;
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
        fragment.tipView.setCurrentPage(p);
    }
}
