/*
 * Reacts to swipes in OrderActivity's pager: it highlights the matching tab and, the first time a
 * page with an empty list is shown, tells that page's fragment to load. Scroll callbacks are
 * ignored.
 */
package com.zaltatia.student.ui.personal;

import android.support.v4.view.ViewPager;

final class OrderPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final OrderActivity activity;

	OrderPageChangeListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {}

	@Override
	public final void onPageScrolled(int page, float percent,
			int offset) {}

	// Loads the selected page's list when it is still empty.
	@Override
	public final void onPageSelected(int page) {
		// The tab is switched first so the highlight follows the swipe even when no load is
		// needed.
		OrderActivity.selectTab(activity, page);
		// The page index wraps by the fragment count and is used as a string key: with 4
		// fragments, page 5 maps to fragment 1 and list "1".
		if(activity.listsByKey.get(page%activity.fragments.size()+"").size()<=0){
			activity.fragments.get(page%activity.fragments.size()).handler.sendEmptyMessage(0);
		}
	}
}
