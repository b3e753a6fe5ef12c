// Stand-in for the WeChat SDK's pay response (com.tencent.mm.sdk.modelpay): the answer that
// IWXAPI.handleIntent hands to WXPayEntryActivity.onResp, whose type 5 marks a pay answer.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The SDK's PayResp also carries prepayId, returnKey and extData; this one has only errCode.
 */
public class PayResp extends BaseResp {
    public static final int TYPE = 5;

    @Override
    public int getType() {
        return TYPE;
    }
}
