/*
 * Handles the server's answer to a request that toggles whether the shown coach is collected. When
 * returnFlag is 1 it flips coachInfo.collection and swaps the collect button image to match.
 * Whatever the flag, it then shows returnMsg as a toast. Both callbacks end by dismissing the
 * activity's progress dialog if it is showing.
 */
package com.zaltatia.student.ui.common;

import com.zaltatia.student.R;
import com.zaltatia.student.other.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CollectionToggleHandler extends TextHttpResponseHandler {

	final TeacherInfoActivity activity;

	CollectionToggleHandler(TeacherInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		LogUtil.log("data:" + responseString);

		try {
			JSONObject json = new JSONObject(responseString);
			int returnFlag = json.getInt("returnFlag");
			String returnMsg = json.getString("returnMsg");
			// Only returnFlag 1 changes local state. Collection 1 becomes 0 with the offline
			// image, and any other value, not only 0, becomes 1 with the online image.
			if (returnFlag == 1) {
				if (activity.coachInfo.collection == 1) {
					activity.coachInfo.collection = 0;
					activity.collectButton.setImageResource(R.drawable.favorite_button_offline);
				} else {
					activity.coachInfo.collection = 1;
					activity.collectButton.setImageResource(R.drawable.favorite_button_online);
				}
			}

			ToastUtil.showToast(returnMsg);

		} catch (JSONException e) {
			e.printStackTrace();
		}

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
