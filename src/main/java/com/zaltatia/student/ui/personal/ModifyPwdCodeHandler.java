/*
 * Handles the reply to a request for a password-change SMS code: an accepted request starts
 * ModifyPwdActivity's resend countdown, the server's message is toasted whenever the reply parses,
 * and the activity's smsDialog is dismissed on every outcome.
 */
package com.zaltatia.student.ui.personal;

import com.zaltatia.student.other.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ModifyPwdCodeHandler extends TextHttpResponseHandler {
	final ModifyPwdActivity activity;

	ModifyPwdCodeHandler(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		LogUtil.log("data:" + responseString);
		try {
			JSONObject object = new JSONObject(responseString);
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			if (returnFlag == 1) {
				// The countdown begins only once the server reports the code as sent, so rejection
				// leaves the send control usable.
				ModifyPwdActivity.startCountdown(activity);
			}
			// Skipped on a parse error, so malformed replies give no feedback.
			ToastUtil.showToast(returnMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// This request uses smsDialog, not progressDialog, so only that dialog is closed here.
		if (activity.smsDialog != null && activity.smsDialog.isShowing()) {
			activity.smsDialog.dismiss();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// A network failure starts no countdown; the user can request a code again right away.
		throwable.printStackTrace();
		if (activity.smsDialog != null && activity.smsDialog.isShowing()) {
			activity.smsDialog.dismiss();
		}
	}
}
