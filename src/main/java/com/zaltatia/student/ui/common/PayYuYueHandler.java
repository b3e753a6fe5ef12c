/*
 * Routes responses to PayYuYueActivity's requests by payType, after logging the body. A payType of
 * 0 goes to handleOrderResponse, and any other value goes to handleCheckResponse. Success and
 * failure both dismiss the activity's progress dialog if it is showing; a failure otherwise only
 * prints the stack trace.
 */
package com.zaltatia.student.ui.common;

import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;

final class PayYuYueHandler extends TextHttpResponseHandler {

	final PayYuYueActivity activity;
	private final int payType;

	PayYuYueHandler(PayYuYueActivity activity, int payType) {
		this.activity = activity;
		this.payType = payType;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		LogUtil.log("yuyue.data:" + responseString);

		if (payType == 0) {
			PayYuYueActivity.handleOrderResponse(activity, responseString);
		} else {
			PayYuYueActivity.handleCheckResponse(activity, responseString);
		}

		// Dismissal comes after the chosen handler returns, so the dialog covers the whole of the
		// response processing.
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
