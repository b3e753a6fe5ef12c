/*
 * Receives the result of the review request and hands it to the OrderReviewActivity handler as a
 * ReviewSuccessTask or ReviewFailureTask, so the dialog and toast work runs on that handler's
 * thread rather than the caller's.
 */
package com.zaltatia.student.ui.personal;

import com.zaltatia.student.other.callback.ResultCallback;

final class OrderReviewCallback implements ResultCallback {
	final OrderReviewActivity activity;

	OrderReviewCallback(OrderReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String data) {
		activity.handler.post(new ReviewSuccessTask(this, data));
	}

	@Override
	public final void onError(int errorCode, String errorMsg) {
		activity.handler.post(new ReviewFailureTask(this, errorCode, errorMsg));
	}
}
