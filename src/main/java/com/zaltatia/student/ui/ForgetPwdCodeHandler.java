/*
 * Handles the server reply to a forgot-password SMS code request for ForgetPwdActivity. A
 * returnFlag of 1 starts the activity's resend countdown, and the server's returnMsg is shown for
 * any reply that parses. The activity's sendingDialog is dismissed on success and on failure
 * alike.
 */
package com.zaltatia.student.ui;

import com.zaltatia.student.other.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ForgetPwdCodeHandler extends TextHttpResponseHandler {

    final ForgetPwdActivity activity;

    ForgetPwdCodeHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int i, Header[] headers, String data) {
        LogUtil.log("data:" + data);
        try {
            JSONObject json = new JSONObject(data);
            int returnFlag = json.getInt("returnFlag");
            String returnMsg = json.getString("returnMsg");
            // Only flag 1 starts the countdown; any other flag just shows the message, so a new
            // code can still be requested.
            if (returnFlag == 1) {
                ForgetPwdActivity.startCountdown(activity);
            }
            ToastUtil.showToast(returnMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits after the try block, so a body that fails JSON parsing skips the toast but
        // still closes the dialog.
        if (activity.sendingDialog != null && activity.sendingDialog.isShowing()) {
            activity.sendingDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(int i, Header[] headers, String data, Throwable throwable) {
        throwable.printStackTrace();
        if (activity.sendingDialog != null && activity.sendingDialog.isShowing()) {
            activity.sendingDialog.dismiss();
        }
    }
}
