package com.zaltatia.student.ui.personal;

final class OrderReviewRemoveTask implements Runnable {
	final OrderReviewActivity activity;
	private final String content;
	private final int index;

	OrderReviewRemoveTask(OrderReviewActivity activity, String content, int index) {
		this.activity = activity;
		this.content = content;
		this.index = index;
	}

	@Override
	public final void run() {
		OrderReviewActivity.compressImages(activity, content, index);
	}
}
