/*
 * Changes the user's bound phone number after SMS verification. The get-code button posts an
 * encrypted request with tag phone to sendSms.do, and the shared smsResponseHandler takes the
 * reply. startCountdown runs a timer whose ticks, through updateCountdown, turn the button label
 * into a countdown. An SMS broadcast receiver is registered only while the screen is resumed.
 * Submitting checks ID card, phone and a six-character code, then posts to changePhone.do with a
 * ModifyPhoneNumberHandler. The label reads 获取验证码 whenever no countdown is showing.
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

import java.util.Timer;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {

    // 页面控件
    private ImageView backButton; // 返回按钮
    private EditText idCardInput;
    private EditText phoneInput;
    EditText codeInput;   // 短信验证码
    Button   getCodeButton; // 获取验证码
    private Button submitButton;
    
    // 其他变量
    ProgressDialog progressDialog; // 提交申请时
    ProgressDialog smsDialog;      // 发送短信时
    Timer          countdownTimer; // 倒计时
    /**
     * Seconds left; resetCountdown puts it back to 60, so each countdown starts from the full
     * value.
     */
    int            countdown = 60; // 倒计时
    Handler        handler   = new Handler();
    /**
     * A single handler instance, created with the activity, serves every SMS-code request.
     */
    private TextHttpResponseHandler
            smsResponseHandler = new ModifyPhoneCodeHandler(this);
    /**
     * Kept as a field so the same instance is registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver smsReceiver = new PhoneSmsReceiver(this);
    
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_modify_phone);
        
        // 初始化变量
        backButton      = (ImageView) findViewById(R.id.back);
        idCardInput     = (EditText)  findViewById(R.id.id_card);
        phoneInput      = (EditText)  findViewById(R.id.phone);
        codeInput       = (EditText)  findViewById(R.id.sms_code);
        getCodeButton   = (Button)    findViewById(R.id.get_code);
        submitButton    = (Button)    findViewById(R.id.next);
        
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
        // Pairs with the registration in onResume, so the receiver is registered only between
        // resume and pause.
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
        
        case R.id.next:
            String idCard = idCardInput.getText().toString().trim();
            String phone  = phoneInput .getText().toString().trim();
            String code   =  codeInput .getText().toString().trim();
            // Checks run as ID card, phone, then code; the first failure shows its own toast and
            // stops the submit.
            if (!AppHelper.isIdCardValid(idCard)) {
                ToastUtil.showToast("请输入正确的身份证号码");
                return;
            }
            if (!AppHelper.isPhoneValid(phone)) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            } 
            if (code.length() != 6) {
                ToastUtil.showToast("请输入正确的短信验证码");
                return;
            }

            AppHelper.hideKeyboard(this); //隐藏软键盘
            String json = "{\"userId\":\"%s\",\"idCard\":\"%s\",\"phone\":\"%s\",\"code\":\"%s\"}";
            String p = String.format(json, MyApp.userInfo.userId, idCard, phone, code);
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
            
            // The dialog appears only after encryption succeeds, while the keyboard was already
            // hidden above.
            progressDialog = AppHelper.showProgressDialog(this, "修改中，请稍等");
            AsyncHttpHelper.post("changePhone.do", rp, new ModifyPhoneNumberHandler(this, phone));
            break;
        }
    }
    
    /** 发送短信验证码 **/
    private synchronized void sendSmsCode() {
        String text = getCodeButton.getText().toString();
        // While updateCountdown shows digits on the button, the label differs from 获取验证码, so
        // repeated clicks during a countdown send nothing.
        if (!"获取验证码".equals(text)) {
            ToastUtil.showToast("验证码正在发送，请稍后···");
            return;
        }
        
        String phone = phoneInput.getText().toString();
        // An invalid phone ends the request silently, with no toast.
        if (!AppHelper.isPhoneValid(phone)) return;
        
        String json = "{\"tag\":\"phone\",\"phone\":\"%s\"}";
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
    static void startCountdown(ModifyPhoneActivity activity) {
        // Resetting first cancels any running timer, so a second start never leaves two timers
        // ticking the same counter.
        activity.resetCountdown();
        // A daemon timer thread does not keep the process alive, and the delay of 0 makes the
        // first tick immediate.
        activity.countdownTimer = new Timer(true);
        activity.countdownTimer.schedule(new PhoneCountdownTask(activity), 0L, 1000L);
    }
    
    /** 倒计时走一秒，结束时复位按钮 **/
    static void updateCountdown(ModifyPhoneActivity activity) {
        // Post-decrement shows the value before lowering it: from 60 the ticks show 60 down to 1,
        // leaving countdown at 0, and the 61st tick resets the button about sixty seconds after
        // the start.
        if (activity.countdown > 0) {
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
