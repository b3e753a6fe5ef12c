/*
 * Receives WeChat messages through ShareSDK's WechatHandlerActivity: a get-message request opens
 * this app's launch activity, and a show-message request toasts the extra info of an app-extend
 * message.
 */
package com.zaltatia.student.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    public void onGetMessageFromWXReq(WXMediaMessage message) {
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    public void onShowMessageFromWXReq(WXMediaMessage message) {
        // A missing message or any other media type is ignored.
        if ((message != null) &&
                (message.mediaObject != null) &&
                ((message.mediaObject instanceof WXAppExtendObject))) {
            Toast.makeText(this, ((WXAppExtendObject) message.mediaObject).extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
