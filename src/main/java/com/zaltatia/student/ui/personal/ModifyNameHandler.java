/*
 * Applies an accepted name change: when the server's returnFlag is 1, the name captured at request
 * time is stored in MyApp.userInfo, saved and the screen closed. The server's message is toasted
 * when the reply parses, and the progress dialog is dismissed on success, rejection, parse error
 * and transport failure alike.
 */
package com.zaltatia.student.ui.personal;

import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.ui.MyApp;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ModifyNameHandler extends TextHttpResponseHandler {
	/**
	 * The name that was sent, applied locally only once the server accepts it.
	 */
	private final String name;
	final ModifyNameActivity activity;

	ModifyNameHandler(ModifyNameActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		try {
			JSONObject object = new JSONObject(responseString);
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			if (returnFlag == 1) {
				// Nothing local changes on rejection, so the shared user data always matches what
				// the server last confirmed.
				MyApp.userInfo.name = name;
				MyApp.saveUserInfo();
				activity.onBackPressed();
			}
			// Skipped when the reply is not valid JSON, as the exception jumps past it.
			ToastUtil.showToast(returnMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached after the try block whatever happened inside it.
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
