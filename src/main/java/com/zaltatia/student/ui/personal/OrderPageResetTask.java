/*
 * Moves OrderActivity's pager back to its first page when run, so it can be posted to run later.
 */
package com.zaltatia.student.ui.personal;

final class OrderPageResetTask implements Runnable {
	final OrderActivity activity;

	OrderPageResetTask(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.pager.setCurrentItem(0);
	}
}
