/*
 * Handles the registration reply. On returnFlag 1 it builds a new UserInfo from the reply's
 * userInfo object plus the phone and password typed in, saves it, marks the user logged in and
 * closes the screen with RESULT_OK. The server's returnMsg is toasted for any flag, and the
 * progress dialog is dismissed after both success and failure.
 */
package com.zaltatia.student.ui;

import com.zaltatia.student.other.common.UserInfo;
import com.zaltatia.student.other.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterResponseHandler extends TextHttpResponseHandler {

    final RegisterActivity activity;
    /**
     * Form values captured at submit time; name and idCard serve as fallbacks when the reply
     * leaves them out.
     */
    private final String name;
    private final String phone;
    private final String password;
    private final String idCard;

    RegisterResponseHandler(RegisterActivity activity, String name, String phone, String password, String idCard) {
        this.activity = activity;
        this.name = name;
        this.phone = phone;
        this.password = password;
        this.idCard = idCard;
    }

    @Override
    public final void onSuccess(int i, Header[] headers, String data) {
        LogUtil.log("data:" + data);
        try {
            JSONObject json = new JSONObject(data);
            // A missing returnFlag or returnMsg throws here, which skips the toast but still
            // reaches the dialog dismissal below.
            int returnFlag = json.getInt("returnFlag");
            String returnMsg = json.getString("returnMsg");
            if (returnFlag == 1) {
                JSONObject object = json.getJSONObject("userInfo");
                MyApp.userInfo = new UserInfo();
                MyApp.userInfo.userId = object.getString("userId");
                MyApp.userInfo.phone = phone;
                MyApp.userInfo.password = password;
                // optString keeps the typed name and ID card when the reply lacks these keys;
                // image and drivingSchoolId become an empty string when absent.
                MyApp.userInfo.name = object.optString("name", name);
                MyApp.userInfo.idCard = object.optString("idCard", idCard);
                MyApp.userInfo.avatar = object.optString("image");
                MyApp.userInfo.drivingSchoolId = object.optString("drivingSchoolId");
                MyApp.saveUserInfo();
                MyApp.loggedIn = true;
                activity.setResult(RegisterActivity.RESULT_OK);
                activity.onBackPressed();
            }
            ToastUtil.showToast(returnMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after parsing whether or not it threw; the null and isShowing checks cover a reply
        // arriving when no dialog was shown or it has already closed.
        if (activity.registerDialog != null && activity.registerDialog.isShowing()) {
            activity.registerDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(int i, Header[] headers, String data, Throwable throwable) {
        throwable.printStackTrace();
        if (activity.registerDialog != null && activity.registerDialog.isShowing()) {
            activity.registerDialog.dismiss();
        }
    }
}
