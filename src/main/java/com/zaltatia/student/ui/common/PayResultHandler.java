/*
 * Receives messages for PayBaoMingActivity. Message 1 carries the payment result string, which
 * PayResult parses. Message 2 carries a check result that is shown in a toast, and other messages
 * are ignored. On status 9000 it brings the existing MainActivity to the front, stores the
 * activity's school id in MyApp.userInfo, saves it and finishes this screen. Status 8000 and all
 * other statuses only show a toast.
 */
package com.zaltatia.student.ui.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.pay.PayResult;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.ui.MainActivity;
import com.zaltatia.student.ui.MyApp;
import com.zhougf.mytool.util.LogUtil;

final class PayResultHandler extends Handler {

	final PayBaoMingActivity activity;

	PayResultHandler(PayBaoMingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LogUtil.log("what:" + msg.what);
		switch (msg.what) {
		case 1: {
			// For message 1, msg.obj must be a non-null String; both toString here and the cast
			// below rely on it.
			LogUtil.log("what:" + msg.what + "  obj:" + msg.obj.toString());
			@SuppressWarnings("unused")
			PayResult payResult = new PayResult((String) msg.obj);

			// 支付宝返回此次支付结果及加签
			String resultInfo = payResult.getResult();

			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				// The intent is kept in the activity's payIntent field as well as being started.
				activity.payIntent = new Intent(activity, MainActivity.class);
				// 清除栈中MainActivity之上的activity，并复用已有的MainActivity
				activity.payIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.payIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(activity.payIntent);

				// 报名支付成功后更新用户所属驾校
				MyApp.userInfo.drivingSchoolId = activity.school.drivingSchoolId;
				MyApp.saveUserInfo();

				// finish runs after MainActivity is started and the user info is saved, so this
				// screen closes only once both steps are done.
				activity.finish();
			} else {
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtil.showToast("支付结果确认中");
				} else {
					// 其他值判断为支付失败
					ToastUtil.showToast("支付失败");
				}
			}
			break;
		}
		case 2: {
			ToastUtil.showToast("检查结果为：" + msg.obj);
			break;
		}
		default:
			break;
		}
	}
}
