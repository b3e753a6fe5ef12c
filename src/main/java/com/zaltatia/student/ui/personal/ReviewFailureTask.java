/*
 * Runs on the review activity's handler after a failed review request. It closes the progress
 * dialog only if one exists and is showing, logs the error code and message, and shows a failure
 * toast.
 */
package com.zaltatia.student.ui.personal;

import com.zaltatia.student.other.util.ToastUtil;
import com.zhougf.mytool.util.LogUtil;

final class ReviewFailureTask implements Runnable {
	final OrderReviewCallback owner;

	private final int errorCode;
	private final String errorMsg;

	ReviewFailureTask(OrderReviewCallback owner, int errorCode, String errorMsg) {
		this.owner = owner;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public final void run() {
		if ((owner.activity.progressDialog != null)
				&& (owner.activity.progressDialog.isShowing())) {
			owner.activity.progressDialog.dismiss();
		}

		LogUtil.log("errorCode:" + this.errorCode + "  errorMsg:"
				+ this.errorMsg);

		ToastUtil.showToast("评论失败");
	}
}
