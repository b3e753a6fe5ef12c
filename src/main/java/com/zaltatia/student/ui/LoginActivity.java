/*
 * Login screen: it fills phone and password from the device preferences, checks them, builds a
 * JSON payload with the device id, encrypts it with TripleDesEncryptor and posts it to ulogin.do,
 * where LoginHandler takes the reply together with the entered phone and password. It also opens
 * registration for a result and the password reset screen, and a successful registration result
 * closes this screen too.
 */
package com.zaltatia.student.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.util.LogUtil;

import org.json.JSONObject;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private Button registerButton;
    private Button forgetPwdButton;
    private Button loginButton;
    private Intent intent;
    /**
     * Package-private so same-package code given this activity, such as LoginHandler, can reach
     * it.
     */
    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        backButton = (ImageView) findViewById(R.id.ivBack);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        registerButton = (Button) findViewById(R.id.btnRegister);
        forgetPwdButton = (Button) findViewById(R.id.btnForgetPwd);
        loginButton = (Button) findViewById(R.id.btnLogin);


        SharedPreferences pref = DeviceUtil.getPreferences(this);
        // Missing keys fall back to empty strings, so with nothing stored both fields start blank.
        String phoneCache = pref.getString("phone", "");
        String passwordCache = pref.getString("password", "");
        phoneEdit.setText(phoneCache);
        passwordEdit.setText(passwordCache);

        backButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnRegister:// 学员注册
                intent = new Intent(this, RegisterActivity.class);
                // Request code 1 is matched in onActivityResult to close login after a
                // registration.
                startActivityForResult(intent, 1);
                AppHelper.animateForward(this);
                break;
            case R.id.btnForgetPwd:// 找回密码
                intent = new Intent(this, ForgetPwdActivity.class);
                // Plain start, so the reset screen sends no result back.
                startActivity(intent);
                AppHelper.animateForward(this);
                break;
            case R.id.btnLogin:// 登录
                String phone = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                // The phone must pass isPhoneValid; the password only needs to be non-empty after
                // trimming.
                if (!AppHelper.isPhoneValid(phone)) {
                    ToastUtil.showToast("请输入正确的手机号码");
                } else if (password.length() <= 0) {
                    ToastUtil.showToast("请输入正确的密码");
                } else {
                    // 生成参数json
                    String phoneCode = AppHelper.getDeviceId(this);
                    // phone goes in raw since isPhoneValid limits it to digits, password is quoted
                    // and escaped by JSONObject.quote, and phoneCode is empty when getDeviceId
                    // fails.
                    String format = "{\"phone\":\"%s\",\"password\":%s,\"phoneCode\":\"%s\"}";
                    String params = String.format(format, phone, JSONObject.quote(password), phoneCode);
                    try {
                        // 加密参数
                        params = TripleDesEncryptor.encrypt(params);
                    }catch (Exception e) {
                        // On encryption failure the request is dropped before any dialog is shown.
                        e.printStackTrace();
                        ToastUtil.showToast("加密失败");
                        return;
                    }
                    // Logs the encrypted payload, not the plain one.
                    LogUtil.log("p:" + params);
                    RequestParams param = new RequestParams();
                    param.put("params", params);
                    AppHelper.hideKeyboard(this);
                    loadingDialog = AppHelper.showProgressDialog(this,"登录中");
                    // LoginHandler gets the plain phone and password as entered, separate from the
                    // encrypted payload.
                    AsyncHttpHelper.post("ulogin.do", param, new LoginHandler(this, phone, password));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts; a cancelled registration leaves the login screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 注册成功
                    // Leaves login through onBackPressed, so any back handling in this class or
                    // BaseActivity also applies.
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    }
}
