// Stand-in for the WeChat SDK's API factory (com.tencent.mm.sdk.openapi), written from the app's calls.
// A billing stand-in: a pay request is answered UNPAID (errCode -2, user cancelled) unless a test
// itself has called answerPaidForTests(true); no app code calls that.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private static volatile boolean answerPaid;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context, appId);
    }

    /** For tests only: true makes later pay requests answer paid (errCode 0); false restores unpaid. */
    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    static boolean answersPaid() {
        return answerPaid;
    }
}
