/*
 * Lets the user submit a new ID card number. onClick rejects input that AppHelper.isIdCardValid
 * refuses and puts the user id and the number into a JSON body. It then encrypts the body into the
 * params field and posts it to changeCardNO.do. A progress dialog is stored in progressDialog
 * before the request goes out, and a ModifyCardHandler receives the reply together with the
 * submitted number.
 */
package com.zaltatia.student.ui.personal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.util.LogUtil;

public class ModifyCardActivity extends BaseActivity implements View.OnClickListener {
    
    // 页面控件
    private ImageView backButton; // 返回按钮
    private TextView submitButton;
    private EditText idCardInput;
    
    // 其他变量
    ProgressDialog progressDialog; // 提交申请时
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_modify_card);
        
        // 初始化变量
        backButton  = (ImageView) findViewById(R.id.back);
        submitButton = (TextView)  findViewById(R.id.submit);
        idCardInput = (EditText)  findViewById(R.id.input);
        
        // 设置监听
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back: onBackPressed(); break;
        
        case R.id.submit:
            // The text is not trimmed, so any surrounding spaces reach the validity check and, if
            // accepted, the request as they are.
            String idCard = idCardInput.getText().toString();
            if (!AppHelper.isIdCardValid(idCard)) {
                ToastUtil.showToast("请输入正确的身份证号码");
                return;
            }
            
            // The number is placed inside literal quotes as it stands, relying on the earlier
            // check for its format.
            String json = "{\"userId\":\"%s\",\"idCard\":\"%s\"}";
            String p = String.format(json, MyApp.userInfo.userId, idCard);
            LogUtil.log("p:" + p);
            
            RequestParams rp;
            try {
                rp = new RequestParams();
                rp.put("params", TripleDesEncryptor.encrypt(p));
            } catch (Exception e) {
                // An encryption failure ends the click with a toast, before any dialog is shown or
                // request sent.
                e.printStackTrace();
                ToastUtil.showToast("加密失败");
                return;
            }
            
            progressDialog = AppHelper.showProgressDialog(this, "正在修改中");
            AppHelper.hideKeyboard(this);
            AsyncHttpHelper.post("changeCardNO.do", rp, new ModifyCardHandler(this, idCard));
            break;
        }
    }
}
