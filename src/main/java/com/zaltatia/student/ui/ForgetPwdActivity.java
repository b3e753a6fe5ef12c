/*
 * Password reset screen: the user enters an ID card number, phone, SMS code and a new password
 * twice. Asking for a code posts an encrypted payload whose reply goes to ForgetPwdCodeHandler,
 * and the Get Code button doubles as the countdown display, driven by a Timer that runs
 * ForgetPwdCountdownTask each second. Submitting checks every field, encrypts a JSON payload with
 * TripleDesEncryptor and posts it to forgetPassword.do for ForgetPwdSubmitHandler. An SMS receiver
 * is registered only while the screen is resumed.
 */
package com.zaltatia.student.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.json.JSONObject;

import java.util.Timer;

/**
 * 找回密码页
 */
public class ForgetPwdActivity extends BaseActivity implements
        View.OnClickListener {

    Timer timer;// 短信验证码定时器
    int countdown = 60;// 短信验证码倒计时
    Handler handler = new Handler();

    private ImageView backButton;
    private EditText idCardEdit;
    private EditText phoneEdit;
    /**
     * Package-private, like getCodeButton and the dialogs, so same-package helpers that are given
     * this activity can reach it.
     */
    EditText codeEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private Button submitButton;
    Button getCodeButton;
    ProgressDialog progressDialog;
    ProgressDialog sendingDialog;
    /**
     * One handler instance, created with the activity, serves every code request.
     */
    private TextHttpResponseHandler smsResponseHandler = new ForgetPwdCodeHandler(this);
    /**
     * Registered in onResume and unregistered in onPause, so it only hears SMS while the screen is
     * in front.
     */
    private BroadcastReceiver smsReceiver = new ForgetPwdSmsReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd1);
        backButton = (ImageView) findViewById(R.id.ivBack);
        idCardEdit = (EditText) findViewById(R.id.etIdCard);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        codeEdit = (EditText) findViewById(R.id.etCode);
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        confirmPasswordEdit = (EditText) findViewById(R.id.etConfirmPassword);
        getCodeButton = (Button) findViewById(R.id.btnGetCode);
        submitButton = (Button) findViewById(R.id.btnSubmit);

        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetCountdown(); // the countdown timer stops with the screen
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registration made in onResume; the two must stay paired, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(smsReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Priority 999 puts this receiver ahead of lower-priority receivers of the ordered SMS
        // broadcast.
        filter.setPriority(999);
        registerReceiver(smsReceiver, filter);
    }

    /**
     * 申请提交
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnGetCode:
                sendVerifyCode();
                break;
            case R.id.btnSubmit:
                // Every field is trimmed before it is checked.
                String idCard = idCardEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                String confirmPassword = confirmPasswordEdit.getText()
                        .toString().trim();
                // Checks run in order and only the first failure is reported: ID card, phone, a
                // code of exactly 6 characters, then a non-empty password equal to its
                // confirmation.
                if (!AppHelper.isIdCardValid(idCard)) {
                    ToastUtil.showToast("请输入正确的身份证号码");
                } else if (!AppHelper.isPhoneValid(phone)) {
                    ToastUtil.showToast("请输入正确的手机号码");
                } else if (code.length() != 6) {
                    ToastUtil.showToast("请输入正确的短信验证码");
                } else if (password.length() <= 0
                        || confirmPassword.length() <= 0
                        || !password.equals(confirmPassword)) {
                    ToastUtil.showToast("请输入正确的密码");
                } else {
                    AppHelper.hideKeyboard(this);
                    // phone and idCard go in raw because their checks allow only digits and
                    // letters; code and password are free text, so JSONObject.quote quotes and
                    // escapes them, e.g. ab"c is written as "ab\"c".
                    String json = String.format("{\"phone\":\"%s\",\"idCard\":\"%s\",\"code\":%s,\"password\":%s}", phone, idCard, JSONObject.quote(code), JSONObject.quote(password));
                    try {
                        // If encryption fails, the return comes before the dialog and the post, so
                        // nothing is sent.
                        json = TripleDesEncryptor.encrypt(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast("加密失败");
                        return;
                    }

                    // The dialog opens just before the post so it covers the whole request.
                    progressDialog = AppHelper.showProgressDialog(this, "密码重置中");
                    RequestParams params = new RequestParams();
                    params.put("params", json);
                    AsyncHttpHelper.post("forgetPassword.do", params, new ForgetPwdSubmitHandler(this));
                }
                break;
            default:
                break;
        }

    }

    /**
     * 发送验证码
     */
    private synchronized void sendVerifyCode() {
        // The button text is the state flag: only the idle label "获取验证码" set by resetCountdown
        // allows a request; while a number is shown, the user gets a wait toast.
        String text = getCodeButton.getText().toString();
        if ("获取验证码".equals(text)) {
            // Uses the untrimmed text, and an invalid phone returns without any message.
            String phone = phoneEdit.getText().toString();
            if (AppHelper.isPhoneValid(phone)) {
                String format = "{\"tag\":\"password\",\"phone\":\"%s\"}";
                // phone is inserted directly; isPhoneValid has already limited it to 11 digits.
                String params = String.format(format, phone);

                LogUtil.log("p:" + params);

                try {
                    // On failure nothing is sent and the button keeps its idle label.
                    params = TripleDesEncryptor.encrypt(params);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("加密失败");
                    return;
                }
                sendingDialog = AppHelper.showProgressDialog(this, "发送请求");
                RequestParams requestParams = new RequestParams();
                requestParams.put("params", params);
                // Uses an absolute url, unlike the relative path for submit; smsResponseHandler
                // receives the reply.
                AsyncHttpHelper.post("http://www.app-server.example/jiaxiao/sendSms.do", requestParams, smsResponseHandler);
            }
        } else {
            ToastUtil.showToast("验证码正在发送，请稍后···");
        }
    }

    /**
     * 开始验证码倒计时，每秒执行一次
     */
    static void startCountdown(ForgetPwdActivity activity) {
        // Cancels any running timer first so two timers never tick the same counter, then restarts
        // from 60.
        activity.resetCountdown();
        activity.timer = new Timer(true);
        // Daemon timer whose first run is immediate (delay 0L), then one run every 1000 ms.
        activity.timer.schedule(new ForgetPwdCountdownTask(activity), 0L, 1000L);
    }

    /**
     * 倒计时显示剩余秒数，到零时重置
     */
    static void updateCountdown(ForgetPwdActivity activity) {
        // Shows the value, then decrements: from 60 the button reads 60, 59 and so on down to 1;
        // on the next tick countdown is 0 and resetCountdown restores the idle label, about 60 s
        // after the start.
        if (activity.countdown > 0) {
            activity.getCodeButton.setText(String.valueOf(activity.countdown--));
        } else {
            activity.resetCountdown();
        }
    }

    /**
     * 重置倒计时
     */
    final void resetCountdown() {
        // Works when no timer runs; the null check skips cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Restoring the count and the idle label re-enables sendVerifyCode, which tests for that
        // label.
        countdown = 60;
        getCodeButton.setText("获取验证码");
    }

}
