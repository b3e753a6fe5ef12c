/*
 * Submits a lesson booking for a coach and pays for it in the same way as PayBaoMingActivity,
 * whose static Alipay and WeChat helpers it calls. The coach comes from the intent, the day and
 * hour from YuYueActivity's static selection, and the subject from the "type" preference. Tapping
 * pay encrypts the booking JSON, shows a progress dialog and posts to yuYueOrder.do with a
 * PayYuYueHandler.
 */
package com.zaltatia.student.ui.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.TeacherInfo;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.zaltatia.student.ui.first.YuYueActivity;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.util.LogUtil;


/**
 * 预约支付：显示教练、时段、科目和价格，选择支付宝或微信支付
 */
public class PayYuYueActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView coachText;
	private TextView timeText;
	private TextView subjectText;
	private TextView priceText;
	private RadioButton alipayRadio;
	private RadioButton wechatRadio;
	private Button payButton;

	TeacherInfo coach;
	String price;
	String day;
	int time;
	int subject;
	ProgressDialog progressDialog;
	Intent intent;
	/**
	 * Receives AlipayTask's result message, because handleOrderResponse passes this handler to
	 * startAlipay.
	 */
	Handler handler = new PayYuYueResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_yu_yue);

		backButton = (ImageView) findViewById(R.id.iv_back);
		coachText = (TextView) findViewById(R.id.tv_coach_name);
		timeText = (TextView) findViewById(R.id.tv_time);
		subjectText = (TextView) findViewById(R.id.tv_subject);
		priceText = (TextView) findViewById(R.id.tv_price);
		alipayRadio = (RadioButton) findViewById(R.id.rb_alipay);
		wechatRadio = (RadioButton) findViewById(R.id.rb_wechat);
		payButton = (Button) findViewById(R.id.btn_pay);

		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);

		coach = (TeacherInfo) getIntent().getSerializableExtra("info");
		price = getIntent().getStringExtra("price");
		// Without a "price" extra the coach's own price is used.
		if (price == null) {
			price = coach.price;
		}
		// Static fields of YuYueActivity, read once here, so later changes there do not affect
		// this order.
		day = YuYueActivity.selectedDay;
		time = YuYueActivity.selectedTime;
		// The subject defaults to 2 when no "type" is stored; only 2 shows as 科目二, and any other
		// value shows as 科目三.
		subject = DeviceUtil.getPreferences(this).getInt("type", 2);

		// Any day other than "today" or "tomorrow", null included, is shown as 后天.
		String dayName = "后天";
		if ("today".equals(day)) {
			dayName = "今天";
		} else if ("tomorrow".equals(day)) {
			dayName = "明天";
		}
		coachText.setText(coach.name + "");
		// time is the starting hour: e.g. 9 shows 09:00-10:00 and 23 shows 23:00-24:00.
		timeText.setText(String.format("%s %02d:00-%02d:00", dayName, time, time + 1));
		subjectText.setText(subject == 2 ? "科目二" : "科目三");
		priceText.setText(price + "元");
		alipayRadio.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;

		case R.id.btn_pay:
			// 0 支付宝，1 微信
			int payType = wechatRadio.isChecked() ? 1 : 0;
			// day is sent as its raw key, such as "today", and time and subject as numbers in
			// quoted strings, e.g. "time":"9".
			String p = String.format(
					"{\"userId\":\"%s\",\"coachId\":\"%s\",\"day\":\"%s\",\"time\":\"%s\",\"subject\":\"%s\",\"payType\":\"%s\"}",
					MyApp.userInfo.userId, coach.coachId, day, time, subject, payType);
			LogUtil.log("p:" + p);

			RequestParams rp = new RequestParams();
			try {
				rp.put("params", TripleDesEncryptor.encrypt(p));
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast("加密失败");
				// This fails before the dialog is shown, so there is nothing to close.
				return;
			}

			progressDialog = AppHelper.showProgressDialog(this, "正在提交订单");
			AsyncHttpHelper.post("yuYueOrder.do", rp, new PayYuYueHandler(this, payType));
			break;

		default:
			break;
		}
	}

	/**
	 * 支付宝：取订单串，在后台线程中支付，结果交给PayYuYueResultHandler
	 */
	static void handleOrderResponse(PayYuYueActivity activity, String response) {
		// Same reply parsing as the sign-up screen; only the result handler differs.
		PayBaoMingActivity.startAlipay(activity, activity.handler, response);
	}

	/**
	 * 微信：记下订单号，把支付请求发给微信，结果由WXPayEntryActivity接收
	 */
	static void handleCheckResponse(PayYuYueActivity activity, String response) {
		// Uses the sign-up screen's WeChat path, so this booking's orderId also goes into
		// MyApp.userInfo.orderId.
		PayBaoMingActivity.sendWechatPay(activity, response);
	}
}
