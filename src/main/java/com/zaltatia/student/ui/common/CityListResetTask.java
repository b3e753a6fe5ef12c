/*
 * Holds a CityLoadHandler only to reach its activity's list view; it ends both header and footer
 * loading states and turns pull to refresh back on.
 */
package com.zaltatia.student.ui.common;

final class CityListResetTask implements Runnable {
	
	final CityLoadHandler owner;
	
	CityListResetTask(CityLoadHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Reset the list's loading state after a failed request
		owner.activity.listView.stopLoadMore();
		owner.activity.listView.stopRefresh();
		owner.activity.listView.setPullRefreshEnable(true);
	}
}
