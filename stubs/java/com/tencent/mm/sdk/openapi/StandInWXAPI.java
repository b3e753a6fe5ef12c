// Stand-in for the WeChat SDK's API implementation (com.tencent.mm.sdk.openapi), written from the
// app's calls. sendReq(PayReq) answers at once by starting <app package>.wxapi.WXPayEntryActivity
// with the pay response in the Intent's extras; handleIntent rebuilds it and calls handler.onResp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

final class StandInWXAPI implements IWXAPI {
    static final String EXTRA_RESP_TYPE = "com.tencent.mm.sdk.resp.type";
    static final String EXTRA_RESP_ERR_CODE = "com.tencent.mm.sdk.resp.errCode";
    private static final int ERR_OK = 0;
    private static final int ERR_USER_CANCEL = -2;

    private final Context context;
    private String appId;

    StandInWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Only a PayReq is answered here, without WeChat or the user. The SDK's sendReq passes a
        // request, including login and share requests, on to the WeChat app, and the answer comes
        // back later.
        if (!(req instanceof PayReq) || context == null) {
            return false;
        }
        String pkg = context.getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
        intent.putExtra(EXTRA_RESP_TYPE, PayResp.TYPE);
        intent.putExtra(EXTRA_RESP_ERR_CODE, WXAPIFactory.answersPaid() ? ERR_OK : ERR_USER_CANCEL);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null
                || intent.getIntExtra(EXTRA_RESP_TYPE, -1) != PayResp.TYPE) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_RESP_ERR_CODE, ERR_USER_CANCEL);
        handler.onResp(resp);
        return true;
    }
}
