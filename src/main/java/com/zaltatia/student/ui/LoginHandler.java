/*
 * Handles the login reply for LoginActivity and carries the typed phone and password so they can
 * be stored with the profile. On returnFlag 1 with a non-empty userId it replaces MyApp.userInfo,
 * persists it through MyApp.saveUserInfo, sets MyApp.loggedIn and leaves the login screen. The
 * server message is shown for every reply that parses, and loadingDialog is always dismissed.
 */
package com.zaltatia.student.ui;

import com.zaltatia.student.other.common.UserInfo;
import com.zaltatia.student.other.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginHandler extends TextHttpResponseHandler {

    final LoginActivity activity;
    /**
     * Kept from the request so they can be written into userInfo; they are never read from the
     * response.
     */
    private final String phone;
    private final String password;

    LoginHandler(LoginActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public final void onSuccess(int i, Header[] headers, String data) {
        LogUtil.log("data:" + data);
        try {
            JSONObject json = new JSONObject(data);
            int returnFlag = json.getInt("returnFlag");
            String returnMsg = json.getString("returnMsg");
            if (returnFlag == 1) {
                JSONObject object = json.getJSONObject("userInfo");
                String userId = object.getString("userId");
                // A success flag with an empty userId counts as no login: nothing is saved and the
                // screen stays open, though the message is still shown.
                if (userId != null && userId.length() > 0) {
                    MyApp.userInfo = new UserInfo();
                    MyApp.userInfo.userId = userId;
                    MyApp.userInfo.phone = phone;
                    MyApp.userInfo.password = password;
                    // If name, idCard, image or drivingSchoolId is missing, getString throws,
                    // which skips saving and loggedIn. MyApp.userInfo has already been replaced by
                    // the partly filled object at that point.
                    MyApp.userInfo.name = object.getString("name");
                    MyApp.userInfo.idCard = object.getString("idCard");
                    MyApp.userInfo.avatar = object.getString("image");
                    MyApp.userInfo.drivingSchoolId = object.getString("drivingSchoolId");
                    // Saving comes before loggedIn is set and before the screen closes, so the
                    // stored profile is complete by the time loggedIn reads true.
                    MyApp.saveUserInfo();
                    MyApp.loggedIn = true;
                    activity.onBackPressed();
                }
            }
            ToastUtil.showToast(returnMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(int i, Header[] headers, String data, Throwable throwable) {
        throwable.printStackTrace();
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
