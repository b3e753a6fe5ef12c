/*
 * Keeps navigation of the school intro page inside the activity's WebView and hands tel: links to
 * AppHelper.dialPhone. It closes the progress dialog once a page has finished loading.
 */
package com.zaltatia.student.ui.first;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zhougf.mytool.util.LogUtil;

final class InfoWebViewClient extends WebViewClient {
    final JiaXiaoInfoActivity activity;

    InfoWebViewClient(JiaXiaoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.log("shouldOverrideUrlLoading.url:" + url);
        if (url.startsWith("tel:")) {
            AppHelper.dialPhone(activity, url);
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView that this client handled the URL, both for tel: links
        // and for the load done here.
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.log("onPageStarted...................url:" + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        LogUtil.log("onPageFinished..................url:" + url);
        super.onPageFinished(view, url);
        // Checks for null and isShowing first, because this runs after every page and the dialog
        // may already be closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        LogUtil.log("h:" + activity.webView.getHeight());
        // The value is only logged: WebView height plus three quarters of the screen width plus
        // 200 scaled by density. For example, 500 + 810 + 600 = 1910 at 1080 px wide and density
        // 3.
        LogUtil.log("h:" + (int) (activity.webView.getHeight() + DeviceUtil.getScreenWidth(activity)*3/4 + DeviceUtil.getDensity(activity)*200.0F));
    }
}
