/*
 * Carries the review text, score and params map, and hands all three unchanged, with the activity,
 * to OrderReviewActivity.uploadReview when the Runnable is executed.
 */
package com.zaltatia.student.ui.personal;

import java.util.Map;

final class ReviewSubmitTask implements Runnable {
	final OrderReviewActivity activity;
	private final String content;
	private final int score;
	private final Map params;

	ReviewSubmitTask(OrderReviewActivity activity, String content, int score, Map params) {
		this.activity = activity;
		this.content = content;
		this.score = score;
		this.params = params;
	}

	@Override
	public final void run() {
		OrderReviewActivity.uploadReview(activity, content, score, params);
	}
}
