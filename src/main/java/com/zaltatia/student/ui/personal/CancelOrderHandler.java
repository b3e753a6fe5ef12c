/*
 * Reply handler for OrderInfoActivity's cancel-order request. It reads returnFlag and returnMsg
 * from the JSON body and, in every outcome, closes the activity's progressDialog if it is showing.
 */
package com.zaltatia.student.ui.personal;

import android.app.Activity;

import com.zaltatia.student.other.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CancelOrderHandler extends TextHttpResponseHandler {

	final OrderInfoActivity activity;

	CancelOrderHandler(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String data) {
		LogUtil.log("data:" + data);
		try {
			JSONObject result = new JSONObject(data);
			// A body without returnFlag or returnMsg throws JSONException, which skips both the
			// result and the toast.
			int returnFlag = result.getInt("returnFlag");
			String returnMsg = result.getString("returnMsg");
			
			if (returnFlag == 1) {
				// The result is set before leaving so the previous screen gets RESULT_OK; any
				// other flag keeps this screen open and shows the server's message.
				activity.setResult(Activity.RESULT_OK);
				activity.onBackPressed();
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
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// A failed request shows no toast; it only logs and closes the dialog.
		throwable.printStackTrace();
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
