/*
 * Handles the response to the city-list request. On success it logs the body and passes it to
 * CityActivity.parseCities. On failure it prints the stack trace and schedules a CityListResetTask
 * on the activity's handler.
 */
package com.zaltatia.student.ui.common;

import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;

final class CityLoadHandler extends TextHttpResponseHandler {

	final CityActivity activity;

	CityLoadHandler(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		LogUtil.log("data:" + responseString);

		CityActivity.parseCities(activity, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		throwable.printStackTrace();
		// The reset task gets this handler and runs on activity.handler after a 100 ms delay, not
		// inside this callback.
		activity.handler.postDelayed(new CityListResetTask(this), 100);
	}
}
