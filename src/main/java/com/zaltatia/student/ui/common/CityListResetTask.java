package com.zaltatia.student.ui.common;

final class CityRetryTask implements Runnable {
	
	final CityLoadHandler owner;
	
	CityRetryTask(CityLoadHandler owner) {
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
