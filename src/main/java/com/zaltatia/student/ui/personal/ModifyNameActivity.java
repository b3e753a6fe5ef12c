/*
 * Lets the user change the displayed name. onCreate fills the input with the current name from
 * MyApp.userInfo and selects all of it, so typing replaces it. On submit, a name of at least two
 * characters is JSON-escaped and combined with the user id. The result is encrypted into the
 * params field and posted to changeNickName.do, with a progress dialog held in progressDialog and
 * a ModifyNameHandler given the new name.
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

public class ModifyNameActivity extends BaseActivity implements View.OnClickListener{
    
    // 页面控件
    private ImageView backButton;
    private TextView  submitButton;
    private EditText  nameInput;
    
    // 其他变量
    ProgressDialog   progressDialog; // 提交修改时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_modify_name);
        
        // 初始化变量
        backButton    = (ImageView) findViewById(R.id.back);
        submitButton  = (TextView)  findViewById(R.id.submit);
        nameInput     = (EditText)  findViewById(R.id.input);
        
        // 显示当前姓名
        nameInput.setText(MyApp.userInfo.name);
        // Selecting from 0 to the name's length covers the whole text, and an empty name gives an
        // empty selection.
        nameInput.setSelection(0, MyApp.userInfo.name.length()); // 选择
        
        // 设置监听
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back: onBackPressed(); break;
        case R.id.submit:
            // The name is not trimmed, so two spaces pass the length check while a single letter
            // does not.
            String name = nameInput.getText().toString();
            if (name.length() < 2) {
                ToastUtil.showToast("请输入正确的姓名");
                return;
            }
            
            // 用户输入经 JSON 转义后再拼接
            String json = "{\"name\":%s,\"userId\":\"%s\"}";
            // Arguments follow the template order, quoted name first and user id second; quote
            // supplies the name's own quotation marks and escapes.
            String p = String.format(json, JSONObject.quote(name), MyApp.userInfo.userId);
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
            
            progressDialog = AppHelper.showProgressDialog(this, "正在修改中");
            AppHelper.hideKeyboard(this);
            AsyncHttpHelper.post("changeNickName.do", rp, new ModifyNameHandler(this, name));
            
            break;
        }
    }
    
    
    

}
