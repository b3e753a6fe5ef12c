/*
 * Wraps one Alipay payment so the SDK's blocking pay call can run on a worker thread.
 */
package com.zaltatia.student.ui.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 在后台线程中调起支付宝支付，结果以消息1（obj为结果串）交给页面的Handler
 */
final class AlipayTask implements Runnable {

	private final Activity activity;
	private final String orderInfo;
	private final Handler handler;

	AlipayTask(Activity activity, String orderInfo, Handler handler) {
		this.activity = activity;
		this.orderInfo = orderInfo;
		this.handler = handler;
	}

	@Override
	public void run() {
		// This call blocks until the Alipay flow ends and returns the result string.
		String result = new PayTask(activity).pay(orderInfo, true);

		// Sending the message through handler brings the result back to that handler's own thread.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
