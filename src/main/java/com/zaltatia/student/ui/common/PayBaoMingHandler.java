/*
 * Routes responses to PayBaoMingActivity's requests by payType, after logging the body. A payType
 * of 0 sends the body to handleOrderResponse, and any other value sends it to handleCheckResponse.
 * Success and failure both end by dismissing the progress dialog if it is showing; a failure
 * otherwise only prints the stack trace.
 */
package com.zaltatia.student.ui.common;

import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;

final class PayBaoMingHandler extends TextHttpResponseHandler {

	final PayBaoMingActivity activity;
	private final int payType;

	PayBaoMingHandler(PayBaoMingActivity activity, int payType) {
		this.activity = activity;
		this.payType = payType;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		LogUtil.log("data:" + responseString);

		if (payType == 0) {
			PayBaoMingActivity.handleOrderResponse(activity, responseString);
		} else {
			PayBaoMingActivity.handleCheckResponse(activity, responseString);
		}

		// The dialog is dismissed only after the chosen handler returns, so it stays up while the
		// response is processed.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		throwable.printStackTrace();

		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
