/*
 * Carries the review text and score so that OrderReviewActivity.compressImages can run later, on
 * whatever thread or queue executes this Runnable.
 */
package com.zaltatia.student.ui.personal;

final class ReviewCompressTask implements Runnable {
	final OrderReviewActivity activity;
	private final String content;
	private final int score;

	ReviewCompressTask(OrderReviewActivity activity, String content, int score) {
		this.activity = activity;
		this.content = content;
		this.score = score;
	}

	@Override
	public final void run() {
		OrderReviewActivity.compressImages(activity, content, score);
	}
}
