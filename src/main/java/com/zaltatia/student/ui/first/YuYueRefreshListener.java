/*
 * Pages the coach list for the selected day and time: refresh resets pageNo to 1, and load more
 * requests the page pageNo already holds.
 */
package com.zaltatia.student.ui.first;

import com.zhougf.mytool.view.RefreshListener;

final class YuYueRefreshListener implements
		RefreshListener {

	final YuYueActivity activity;

	YuYueRefreshListener(YuYueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.pageNo = 1;
		activity.queryCoaches(YuYueActivity.selectedDay,
				YuYueActivity.selectedTime);
	}

	@Override
	public final void onLoadMore() {
		activity.queryCoaches(YuYueActivity.selectedDay,
				YuYueActivity.selectedTime);
	}

}
