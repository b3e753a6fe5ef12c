/*
 * Shows an about screen whose back image closes it and whose call image starts dialing through
 * AppHelper; both clicks arrive in one onClick switch keyed by view id.
 */
package com.zaltatia.student.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.ui.BaseActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
    
    
    
    // 页面控件
    private ImageView backButton; // 返回按钮
    private ImageView callButton; // 拨打电话
    
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about);
        
        // 初始化变量
        backButton    = (ImageView) findViewById(R.id.back);
        callButton    = (ImageView) findViewById(R.id.call);
        
        // 设置监听
        backButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        
    }
    
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back: onBackPressed(); break;
        // The number is a fixed literal, handed to AppHelper.dialPhone with this activity as the
        // context.
        case R.id.call: AppHelper.dialPhone(this, "012345678901"); break;
        }
    }


}
