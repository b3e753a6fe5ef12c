/*
 * Shows a banner's title in the header and loads its url in a WebView with JavaScript and DOM
 * storage turned on. The PictureInfo comes from the launching intent's "info" extra, which must be
 * present because its title and url are read without a null check.
 */
package com.zaltatia.student.ui.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.PictureInfo;
import com.zaltatia.student.ui.BaseActivity;
import com.zhougf.mytool.util.LogUtil;

/**
 * 广告页面：显示横幅的标题并加载其链接
 */
@SuppressLint("SetJavaScriptEnabled")
public class AdWebActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    WebView webView;
    PictureInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_web);

        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.wv_ad);

        backButton.setOnClickListener(this);

        info = (PictureInfo) getIntent().getSerializableExtra("info");
        // Appending "" turns a null title into the text "null" instead of passing null to setText.
        titleText.setText(info.title + "");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 页面内的跳转仍在本页面中打开
        webView.setWebViewClient(new WebViewClient());
        LogUtil.log("ad.url:" + info.url);
        webView.loadUrl(info.url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            // Leaves the screen through onBackPressed directly; pages opened inside the WebView
            // are not stepped back through first.
            onBackPressed();
            break;

        default:
            break;
        }
    }
}
