// Stand-in for the WeChat SDK's response base class (com.tencent.mm.sdk.modelbase), written from the
// app's calls (WXPayEntryActivity reads errCode and getType(); 5 is a pay answer there).
package com.tencent.mm.sdk.modelbase;

/**
 * The SDK's BaseResp also carries errStr, transaction and openId and has checkArgs; this one keeps
 * only errCode.
 */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
