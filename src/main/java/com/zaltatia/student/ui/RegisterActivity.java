/*
 * Registration screen. It validates the form, encrypts the fields as one JSON string with
 * TripleDesEncryptor, posts it as the single "params" field to register.do, and hands the reply to
 * RegisterResponseHandler. The get-code button posts an encrypted request to sendSms.do, and
 * RegisterCodeHandler starts a 60-second countdown on the button when that succeeds. The countdown
 * runs on a Timer with RegisterCountdownTask, while tickCountdown and resetCountdown update the
 * label. While the screen is resumed, RegisterSmsReceiver fills the code field from an incoming
 * SMS.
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
import android.widget.TextView;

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

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView registerLabel;
    private EditText nameInput, idCardInput, phoneInput, passwordInput, confirmPasswordInput, introducerPhoneInput;
    /**
     * Package-visible so RegisterSmsReceiver can write the received code into it.
     */
    EditText codeInput;
    private Button actionButton, registerButton;
    /**
     * Its text doubles as state: the idle label set by resetCountdown means a code may be
     * requested, and any other text is a countdown number.
     */
    Button getCodeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        backButton = (ImageView) findViewById(R.id.back_button);
        registerLabel = (TextView) findViewById(R.id.register_label);
        nameInput = (EditText) findViewById(R.id.name_input);
        idCardInput = (EditText) findViewById(R.id.idcard_input);
        phoneInput = (EditText) findViewById(R.id.phone_input);
        codeInput = (EditText) findViewById(R.id.code_input);
        passwordInput = (EditText) findViewById(R.id.password_input);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_password_input);
        introducerPhoneInput = (EditText) findViewById(R.id.introducer_phone_input);
        getCodeButton = (Button) findViewById(R.id.get_code_button);
        actionButton = (Button) findViewById(R.id.action_button);
        registerButton = (Button) findViewById(R.id.register_button);

        backButton.setOnClickListener(this);
        registerLabel.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            // The label and the button share the submit path through fall-through.
            case R.id.register_label:
            case R.id.register_button:
                String name = nameInput.getText().toString().trim();
                String idCard = idCardInput.getText().toString().trim();
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String confirmPassword = confirmPasswordInput.getText().toString().trim();
                String introducerPhone = introducerPhoneInput.getText().toString().trim();
                // Checks run in form order and stop at the first failure, so only one message is
                // shown. The introducer phone is optional and is validated only when something was
                // entered.
                if (name.length() < 2) {
                    ToastUtil.showToast("请输入正确的姓名");
                    return;
                }
                if (!AppHelper.isIdCardValid(idCard)) {
                    ToastUtil.showToast("请输入正确的身份证号码");
                    return;
                }
                if (!AppHelper.isPhoneValid(phone)) {
                    ToastUtil.showToast("请输入正确的手机号码");
                    return;
                }
                // Only the length is checked here, so any six characters pass.
                if (code.length() != 6) {
                    ToastUtil.showToast("请输入正确的短信验证码");
                    return;
                }
                // Because of the trim above, a password made only of spaces counts as empty.
                if (password.length() <= 0 || confirmPassword.length() <= 0 || !password.equals(confirmPassword)) {
                    ToastUtil.showToast("请输入正确的密码");
                    return;
                }
                if (introducerPhone.length() > 0) {
                    if (!AppHelper.isPhoneValid(introducerPhone)) {
                        ToastUtil.showToast("请输入正确的推荐人电话号码");
                        return;
                    }
                }
                AppHelper.hideKeyboard(this);
                // Password and name go through JSONObject.quote, which adds the quotes and escapes
                // their contents. The other values are placed unescaped between literal quotes in
                // the format string.
                String p = String.format("{\"phone\":\"%s\",\"idCard\":\"%s\",\"verifycode\":\"%s\",\"password\":%s,\"nickName\":%s,\"introducePhone\":\"%s\"}", phone, idCard, code, JSONObject.quote(password), JSONObject.quote(name), introducerPhone);
                try {
                    p = TripleDesEncryptor.encrypt(p);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("加密失败");
                    return;
                }
                // The dialog appears only after encryption succeeds, so an encryption failure
                // leaves no dialog open. RegisterResponseHandler receives the plain, unencrypted
                // values.
                registerDialog = AppHelper.showProgressDialog(this, "注册中");
                RequestParams params = new RequestParams();
                params.put("params", p);
                // register.do is passed as a relative path, while sendSms.do below is given as a
                // full URL.
                AsyncHttpHelper.post("register.do", params, new RegisterResponseHandler(this, name, phone, password, idCard));
                break;
            case R.id.get_code_button:
                requestSmsCode();
                break;
        }
    }

    /**
     * One handler instance is reused for every code request.
     */
    private TextHttpResponseHandler sendCodeHandler = new RegisterCodeHandler(this);

    /**
     * sendDialog is read and dismissed by RegisterCodeHandler once the code request finishes.
     */
    ProgressDialog sendDialog, registerDialog;

    /**
     * A tap during the countdown only shows a wait message. The label stays idle until the server
     * replies, so a second tap before that sends another request.
     */
    private synchronized void requestSmsCode() {
        if ("获取验证码".equals(getCodeButton.getText().toString())) {
            String phone = phoneInput.getText().toString();
            // An invalid phone returns without any toast, unlike the submit path.
            if (!AppHelper.isPhoneValid(phone)) return;
            String p = String.format("{\"tag\":\"register\",\"phone\":\"%s\"}", phone);
            LogUtil.log("p:" + p);
            try {
                p = TripleDesEncryptor.encrypt(p);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("加密失败");
                return;
            }
            sendDialog = AppHelper.showProgressDialog(this, "发送请求");
            RequestParams params = new RequestParams();
            params.put("params", p);
            AsyncHttpHelper.post("http://www.server.example/jiaxiao/sendSms.do", params, sendCodeHandler);
        } else {
            ToastUtil.showToast("验证码正在发送，请稍后···");
        }
    }

    Timer countdownTimer;
    /**
     * Seconds remaining; resetCountdown sets it back to 60.
     */
    int countdown = 60;
    Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetCountdown(); // the countdown timer stops with the screen
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume pair up, so the receiver is registered only while the screen is in
        // front. Unregistering without a matching register would throw IllegalArgumentException.
        unregisterReceiver(smsReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // A high priority, so that ordered delivery reaches this receiver early.
        intentFilter.setPriority(999);
        registerReceiver(smsReceiver, intentFilter);
    }

    /**
     * Created with the activity, so it exists before onResume registers it.
     */
    private BroadcastReceiver smsReceiver = new RegisterSmsReceiver(this);

    // Starts the one-second countdown on the "get code" button
    static void startCountdown(RegisterActivity activity) {
        // Any running timer is cancelled and the count reset to 60 first, so a repeated success
        // never leaves two timers running.
        activity.resetCountdown();
        // A daemon Timer does not keep the process alive. The task runs on the Timer's own thread,
        // once immediately and then every 1000 ms.
        activity.countdownTimer = new Timer(true);
        activity.countdownTimer.schedule(new RegisterCountdownTask(activity), 0L, 1000L);
    }

    static void tickCountdown(RegisterActivity activity) {
        if (activity.countdown > 0) {
            // The value is shown and then decremented, so the label reads 60 down to 1 over the
            // first 60 ticks. The 61st tick sees 0 and resets.
            activity.getCodeButton.setText(String.valueOf(activity.countdown--));
        } else {
            activity.resetCountdown();
        }
    }

    /**
     * Also called from onDestroy; it works when no timer is running and always restores the idle
     * label.
     */
    final void resetCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdown = 60;
        getCodeButton.setText("获取验证码");
    }
}
