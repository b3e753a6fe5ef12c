// Stand-in for the share service's WeChat entry activity (cn.sharesdk.wechat.utils), written from the
// app's WXEntryActivity, which extends it. It rebuilds the message it was started with from the
// Intent's extras and hands it to onGetMessageFromWXReq or onShowMessageFromWXReq, then closes.
// Extras: EXTRA_REQUEST = REQUEST_GET or REQUEST_SHOW; EXTRA_EXT_INFO (optional) = the extInfo of a
// WXAppExtendObject carried as the message's mediaObject.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_REQUEST = "cn.sharesdk.wechat.request";
    public static final String EXTRA_EXT_INFO = "cn.sharesdk.wechat.extInfo";
    public static final String REQUEST_GET = "get";
    public static final String REQUEST_SHOW = "show";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleMessage(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleMessage(intent);
        finish();
    }

    private void handleMessage(Intent intent) {
        if (intent == null) {
            return;
        }
        String request = intent.getStringExtra(EXTRA_REQUEST);
        WXMediaMessage message = new WXMediaMessage();
        if (intent.hasExtra(EXTRA_EXT_INFO)) {
            message.mediaObject = new WXAppExtendObject(intent.getStringExtra(EXTRA_EXT_INFO));
        }
        if (REQUEST_GET.equals(request)) {
            onGetMessageFromWXReq(message);
        } else if (REQUEST_SHOW.equals(request)) {
            onShowMessageFromWXReq(message);
        }
    }

    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
