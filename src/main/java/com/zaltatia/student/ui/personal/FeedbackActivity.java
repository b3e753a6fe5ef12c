/*
 * Lets the user submit free-text feedback. onClick requires at least five characters after
 * trimming and builds a JSON body from the user id and the escaped text. It encrypts that body
 * into a single params field and posts it to suggestion.do. The keyboard is hidden and a progress
 * dialog is stored in progressDialog only after encryption succeeds, and a FeedbackHandler built
 * with this activity receives the reply.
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

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{
    
    // 页面控件
    private ImageView backButton; // 返回按钮
    private TextView submitButton;
    private EditText contentInput;
    
    // 其他变量
    ProgressDialog   progressDialog; // 提交反馈时
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feedback);
        
        // 初始化变量
        backButton    = (ImageView) findViewById(R.id.back);
        submitButton  = (TextView)  findViewById(R.id.submit);
        contentInput  = (EditText)  findViewById(R.id.input);
        
        // 设置监听
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back: onBackPressed(); break;
        
        case R.id.submit:
            String content = contentInput.getText().toString().trim();
            // Length is counted after trim, so four letters padded with spaces still fail while
            // five letters pass.
            if (content.length() < 5) {
                ToastUtil.showToast("字数不够");
                return;
            }
            
            // 用户输入经 JSON 转义后再拼接
            String json = "{\"userId\":\"%s\",\"content\":%s}";
            String p = String.format(json, MyApp.userInfo.userId, JSONObject.quote(content));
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
            
            AppHelper.hideKeyboard(this);
            progressDialog = AppHelper.showProgressDialog(this, "数据上传中");
            AsyncHttpHelper.post("suggestion.do", rp, new FeedbackHandler(this));
            break;
        }
    }
    


}
