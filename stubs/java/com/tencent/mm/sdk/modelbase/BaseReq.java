// Stand-in for the WeChat SDK's request base class (com.tencent.mm.sdk.modelbase), written from the
// app's calls: requests sent through IWXAPI.sendReq and received in IWXAPIEventHandler.onReq.
package com.tencent.mm.sdk.modelbase;

/**
 * Empty here, unlike the WeChat SDK's BaseReq, which carries transaction and openId and declares
 * getType and checkArgs.
 */
public abstract class BaseReq {
}
