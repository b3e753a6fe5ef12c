// Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app), written from the app's pay screens.
// A billing stand-in: pay() answers UNPAID (resultStatus 6001, user cancelled) unless a test itself
// has called answerPaidForTests(true); no app code calls that. It shows nothing and answers at once.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean answerPaid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: true makes later payments answer paid (resultStatus 9000); false restores unpaid. */
    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    /**
     * The SDK's pay blocks its thread through Alipay's payment screens; this one returns at once.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (answerPaid && orderInfo != null && orderInfo.length() > 0) {
            return "resultStatus={9000};result={" + orderInfo + "};memo={}";
        }
        return "resultStatus={6001};result={};memo={用户取消}";
    }
}
