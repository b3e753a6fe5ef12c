package com.zaltatia.student.ui.personal;

import java.util.Map;

final class OrderReviewAddTask implements Runnable {
	final OrderReviewActivity activity;
	private final String content;
	private final int index;
	private final Map params;

	OrderReviewAddTask(OrderReviewActivity activity, String content, int index, Map params) {
		this.activity = activity;
		this.content = content;
		this.index = index;
		this.params = params;
	}

	@Override
	public final void run() {
		OrderReviewActivity.uploadReview(activity, content, index, params);
	}
}
