/*
 * Applies an accepted password change: when the server's returnFlag is 1, the password captured at
 * request time is put into MyApp.userInfo and the whole user record is written through UserStorage
 * to the device preferences, then the screen closes. The server's message is toasted when the
 * reply parses, and the progress dialog is dismissed on every outcome.
 */
package com.zaltatia.student.ui.personal;

import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.ui.MyApp;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;
import com.zhougf.mytool.util.UserStorage;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ModifyPwdHandler extends TextHttpResponseHandler {
	/**
	 * The password that was submitted, applied locally only after the server accepts it.
	 */
	private final String password;
	final ModifyPwdActivity activity;

	ModifyPwdHandler(ModifyPwdActivity activity, String password) {
		this.activity = activity;
		this.password = password;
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
				// Rejection or failure leaves the stored password unchanged, so local data follows
				// the server's last confirmed state.
				MyApp.userInfo.password = password;
				// Writes the whole userInfo record through UserStorage into the preferences from
				// DeviceUtil.getPreferences, not through MyApp.saveUserInfo as the other modify
				// handlers do.
				UserStorage.save(DeviceUtil.getPreferences(activity), MyApp.userInfo);
				activity.onBackPressed();
			}
			// Shown on acceptance and rejection, but not when the reply cannot be parsed.
			ToastUtil.showToast(returnMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after every success-path outcome, parse errors included.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		throwable.printStackTrace();
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
