/*
 * Changes the account password after SMS verification. The phone input is prefilled from
 * MyApp.userInfo. The get-code button posts an encrypted request with tag password to sendSms.do,
 * and the shared smsResponseHandler takes the reply. startCountdown and updateCountdown turn the
 * button label into a sixty-second countdown on a daemon timer. An SMS broadcast receiver is
 * registered only while the screen is resumed. Submitting checks phone, a six-character code, the
 * old password and two matching new passwords. It then posts the encrypted body to
 * changePassword.do with a ModifyPwdHandler.
 */
package com.zaltatia.student.ui.personal;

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
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.json.JSONObject;

import java.util.Timer;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    // 页面控件
    private ImageView        backButton; // 返回按钮
    private EditText         phoneInput; // 手机号
    EditText         codeInput;   // 短信验证码
    Button           getCodeButton; // 获取验证码
    private EditText         oldPasswordInput;
    private EditText         newPasswordInput;
    private EditText 		 confirmPasswordInput;
    private Button           submitButton;
    
    // 其他变量
    ProgressDialog progressDialog; // 提交申请时
    ProgressDialog smsDialog;      // 发送短信时
    Timer          countdownTimer; // 倒计时
    int            countdown = 60; // 倒计时
    Handler        handler   = new Handler();
    private TextHttpResponseHandler
            smsResponseHandler = new ModifyPwdCodeHandler(this);
    /**
     * A single receiver instance, so onPause unregisters exactly the one onResume registered.
     */
    private BroadcastReceiver smsReceiver = new PwdSmsReceiver(this);
    
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_modify_pwd);
        
        // 初始化变量
        backButton         = (ImageView) findViewById(R.id.back);
        phoneInput         = (EditText)  findViewById(R.id.phone);
        codeInput          = (EditText)  findViewById(R.id.sms_code);
        oldPasswordInput   = (EditText)  findViewById(R.id.old_password);
        newPasswordInput   = (EditText)  findViewById(R.id.input_password);
        confirmPasswordInput = (EditText)findViewById(R.id.confirm_password);
        getCodeButton      = (Button)    findViewById(R.id.get_code);
        submitButton       = (Button)    findViewById(R.id.commit);
        
        // 显示当前手机号
        phoneInput.setText(""+MyApp.userInfo.phone);
        
        // 设置监听
        backButton   .setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        submitButton .setOnClickListener(this);
        
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetCountdown(); // the countdown timer stops with the screen
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(smsReceiver); // 禁用广播
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Priority 999 ranks this receiver above lower-priority ones when the broadcast is
        // delivered in order.
        filter.setPriority(999);
        registerReceiver(smsReceiver, filter); // 注册广播
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back: onBackPressed(); break;
        
        case R.id.get_code:
            sendSmsCode();
            break;
        
        case R.id.commit:
            String phone         = phoneInput.getText().toString().trim();
            String code          =  codeInput.getText().toString().trim();
            String oldPassword   = oldPasswordInput.getText().toString().trim();
            String newPassword   = newPasswordInput.getText().toString().trim();
            String confirmPassword = confirmPasswordInput.getText().toString().trim();

            // The checks run in this order and stop at the first failure, each with its own toast.
            if (!AppHelper.isPhoneValid(phone)) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            } 
            if (code.length() != 6) {
                ToastUtil.showToast("请输入正确的短信验证码");
                return;
            }
            // The old password only has to be non-empty after trimming here.
            if (oldPassword.length() <= 0) {
            	ToastUtil.showToast("请输入正确的旧密码");
            	return;
            }
            
            // Both new fields must be non-empty and identical after trimming: abc and abc pass,
            // abc and abd fail, and trailing spaces never cause a mismatch.
            if (newPassword .length() <= 0 || 
            	confirmPassword .length() <= 0 ||
                !newPassword.equals(confirmPassword)) {
            	
            	 ToastUtil.showToast("请输入正确的密码");
            	 return;
            }

            AppHelper.hideKeyboard(this); //隐藏软键盘
            // 密码经 JSON 转义后再拼接，且不写入日志
            String json = "{\"phone\":\"%s\",\"oldPassword\":%s,\"code\":\"%s\",\"password\":%s}";
            // Placeholders fill in the order phone, old password, code, new password; the
            // passwords have no quotes in the template because quote adds them.
            String p = String.format(json, phone, JSONObject.quote(oldPassword),code,JSONObject.quote(newPassword));
            
            RequestParams rp;
            try {
                rp = new RequestParams();
                rp.put("params", TripleDesEncryptor.encrypt(p));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("加密失败");
                return;
            }
            
            progressDialog = AppHelper.showProgressDialog(this, "正在修改密码");
            // The new password, not the old one, goes with the activity to ModifyPwdHandler.
            AsyncHttpHelper.post("changePassword.do", rp, new ModifyPwdHandler(this, newPassword));
            break;
        }
    }
    
    /** 发送短信验证码 **/
    private synchronized void sendSmsCode() {
        String text = getCodeButton.getText().toString();
        // During a countdown the button shows digits instead of 获取验证码, so extra clicks only toast
        // and send nothing.
        if (!"获取验证码".equals(text)) {
            ToastUtil.showToast("验证码正在发送，请稍后···");
            return;
        }
        
        // Unlike submit, this read is not trimmed, and an invalid phone returns without a toast.
        String phone = phoneInput.getText().toString();
        if (!AppHelper.isPhoneValid(phone)) return;
        
        // The tag value password separates this code request from the phone-change one, which
        // sends tag phone to the same endpoint.
        String json = "{\"tag\":\"password\",\"phone\":\"%s\"}";
        String p = String.format(json, phone);
        LogUtil.log("p:" + p);
        
        RequestParams rp;
        try {
            rp = new RequestParams();
            rp.put("params", TripleDesEncryptor.encrypt(p));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("加密失败");
            return;
        }
        
        smsDialog = AppHelper.showProgressDialog(this, "发送请求");
        AsyncHttpHelper.post("http://api.example/jiaxiao/sendSms.do", rp, smsResponseHandler);
    }
    
    /** 开始验证码倒计时，每秒触发一次 **/
    static void startCountdown(ModifyPwdActivity activity) {
        // Cancelling any running timer first keeps a single timer ticking the shared counter.
        activity.resetCountdown();
        // A daemon timer thread does not keep the process alive, and the delay of 0 makes the
        // first tick immediate.
        activity.countdownTimer = new Timer(true);
        activity.countdownTimer.schedule(new PwdCountdownTask(activity), 0L, 1000L);
    }
    
    /** 倒计时走一秒，结束时复位按钮 **/
    static void updateCountdown(ModifyPwdActivity activity) {
        if (activity.countdown > 0) {
            // Post-decrement shows the value before lowering it: from 60 the label reads 60 down
            // to 1 over sixty ticks, and the next tick, with countdown at 0, resets the button.
            activity.getCodeButton.setText(String.valueOf(activity.countdown--));
        } else {
            activity.resetCountdown();
        }
    }
    
    /** 停止倒计时并复位获取验证码按钮 **/
    final void resetCountdown() {
        // The null check lets this run when no countdown was ever started, as in onDestroy before
        // any code request.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdown = 60;
        getCodeButton.setText("获取验证码");
    }
}
