/*
 * Receives WeChat payment results: the IWXAPI built in onCreate hands each incoming intent to
 * onReq or onResp here. onResp toasts the outcome, updates stored order state when tab 1 is
 * MainActivity's default, and always closes this screen.
 */
package com.zaltatia.student.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zaltatia.student.R;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.ui.MainActivity;
import com.zaltatia.student.ui.MyApp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhougf.mytool.util.LogUtil;

import net.sourceforge.simcpux.Constants;

/**
 * 微信支付完成后的处理
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wachat_call_back);
        this.api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // handleIntent parses the launching intent and calls back onReq or onResp on this
        // activity.
        this.api.handleIntent(getIntent(), this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The newer intent replaces the stored one so getIntent matches what is being handled.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
        Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        LogUtil.log("onPayFinish, errCode = " + resp.errCode);
        // Only responses of type 5 are acted on; every response still ends in finish().
        if (resp.getType() == 5) {
            if (resp.errCode == 0) {
                ToastUtil.showToast("支付成功");
                if (MainActivity.defaultTab == 1) {
                    // On success, user info is saved instead of the order id being cleared.
                    MyApp.saveUserInfo();
                }
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and closes the
                // screens above it, instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (resp.errCode == -1) {
                ToastUtil.showToast("支付失败");
                if (MainActivity.defaultTab == 1) {
                    MyApp.userInfo.orderId = "";
                }
            } else if (resp.errCode == -2) {
                ToastUtil.showToast("支付取消");
                if (MainActivity.defaultTab == 1) {
                    MyApp.userInfo.orderId = "";
                }
            } else {
                ToastUtil.showToast("支付失败");
                if (MainActivity.defaultTab == 1) {
                    MyApp.userInfo.orderId = "";
                }
            }
        }
        finish();
    }
}
