/*
 * Runs on the review activity's handler after a successful request. It logs the raw response and
 * passes it to OrderReviewActivity.handleReviewResult, and only then closes the progress dialog if
 * one is showing.
 */
package com.zaltatia.student.ui.personal;

import com.zhougf.mytool.util.LogUtil;

final class ReviewSuccessTask implements Runnable {

	private final String message;
	final OrderReviewCallback owner;

	ReviewSuccessTask(OrderReviewCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	public final void run() {
		LogUtil.log("data:" + this.message);
		OrderReviewActivity.handleReviewResult(owner.activity, this.message);

		if (owner.activity.progressDialog != null
				&& owner.activity.progressDialog.isShowing()) {
			owner.activity.progressDialog.dismiss();
		}
	}
}
