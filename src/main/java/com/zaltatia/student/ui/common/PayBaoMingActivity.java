/*
 * Submits a sign-up order for the school and class type passed in the intent, then hands payment
 * to Alipay or WeChat. Tapping pay encrypts the order JSON, shows a progress dialog and posts to
 * baoMingOrder.do with a PayBaoMingHandler that holds the chosen payType. The static helpers parse
 * the order reply: startAlipay runs the Alipay SDK on the UploadClient pool and reports to the
 * given handler, while sendWechatPay builds and sends a WeChat PayReq. PayYuYueActivity reuses
 * both helpers with its own activity and handler.
 */
package com.zaltatia.student.ui.common;

import android.app.Activity;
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
import com.zaltatia.student.other.common.SchoolInfo;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.other.util.UploadClient;
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhougf.mytool.util.LogUtil;

import net.sourceforge.simcpux.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名支付：显示驾校、班型和价格，选择支付宝或微信支付
 */
public class PayBaoMingActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView schoolText;
	private TextView classTypeText;
	private TextView priceText;
	private RadioButton alipayRadio;
	private RadioButton wechatRadio;
	private Button payButton;

	SchoolInfo school;
	String classType;
	String price;
	ProgressDialog progressDialog;
	Intent payIntent;
	/**
	 * Receives AlipayTask's message 1, whose obj is the payment result string.
	 */
	Handler handler = new PayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_bao_ming);

		backButton = (ImageView) findViewById(R.id.iv_back);
		schoolText = (TextView) findViewById(R.id.tv_school_name);
		classTypeText = (TextView) findViewById(R.id.tv_class_type);
		priceText = (TextView) findViewById(R.id.tv_price);
		alipayRadio = (RadioButton) findViewById(R.id.rb_alipay);
		wechatRadio = (RadioButton) findViewById(R.id.rb_wechat);
		payButton = (Button) findViewById(R.id.btn_pay);

		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);

		// The "info" extra must hold a SchoolInfo; classType and price may be null, and then they
		// show as "null".
		school = (SchoolInfo) getIntent().getSerializableExtra("info");
		classType = getIntent().getStringExtra("classType");
		price = getIntent().getStringExtra("price");

		schoolText.setText(school.name + "");
		classTypeText.setText(classType + "");
		priceText.setText(price + "元");
		// Alipay is preselected, so payType is 0 unless WeChat is checked.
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
			// Every value is sent as a quoted string, e.g. payType 1 becomes "payType":"1"; price
			// is the intent text exactly as it was passed.
			String p = String.format(
					"{\"userId\":\"%s\",\"drivingSchoolId\":\"%s\",\"classType\":\"%s\",\"price\":\"%s\",\"payType\":\"%s\"}",
					MyApp.userInfo.userId, school.drivingSchoolId, classType, price, payType);
			LogUtil.log("p:" + p);

			RequestParams rp = new RequestParams();
			try {
				rp.put("params", TripleDesEncryptor.encrypt(p));
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast("加密失败");
				// No dialog has been shown yet, so returning here leaves the screen idle and ready
				// for another tap.
				return;
			}

			progressDialog = AppHelper.showProgressDialog(this, "正在提交订单");
			// payType goes with the handler so the chosen method is still known when the reply
			// arrives.
			AsyncHttpHelper.post("baoMingOrder.do", rp, new PayBaoMingHandler(this, payType));
			break;

		default:
			break;
		}
	}

	/**
	 * 支付宝：取订单串，在后台线程中支付，结果交给PayResultHandler
	 */
	static void handleOrderResponse(PayBaoMingActivity activity, String response) {
		startAlipay(activity, activity.handler, response);
	}

	/**
	 * 微信：记下订单号，把支付请求发给微信，结果由WXPayEntryActivity接收
	 */
	static void handleCheckResponse(PayBaoMingActivity activity, String response) {
		sendWechatPay(activity, response);
	}

	/**
	 * Shared by both pay screens. On returnFlag 1 it starts an AlipayTask with the server's
	 * orderInfo on the UploadClient pool, so the blocking SDK call stays off the calling thread;
	 * any other flag toasts returnMsg. A reply missing returnFlag or orderInfo is only logged, and
	 * no payment starts.
	 */
	static void startAlipay(Activity activity, Handler handler, String response) {
		try {
			JSONObject json = new JSONObject(response);
			int returnFlag = json.getInt("returnFlag");
			String returnMsg = json.optString("returnMsg");
			if (returnFlag == 1) {
				String orderInfo = json.getString("orderInfo");
				UploadClient.execute(new AlipayTask(activity, orderInfo, handler));
			} else {
				ToastUtil.showToast(returnMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any flag but 1 toasts returnMsg and stops. On success the orderId is saved in MyApp.userInfo
	 * before the request is built, so it is there when the WeChat result arrives elsewhere; if a
	 * later signing field is missing, the JSONException stops the request but the orderId stays
	 * saved.
	 */
	static void sendWechatPay(Activity activity, String response) {
		try {
			JSONObject json = new JSONObject(response);
			int returnFlag = json.getInt("returnFlag");
			String returnMsg = json.optString("returnMsg");
			if (returnFlag != 1) {
				ToastUtil.showToast(returnMsg);
				return;
			}
			MyApp.userInfo.orderId = json.getString("orderId");
			PayReq req = new PayReq();
			req.appId = json.getString("appid");
			req.partnerId = json.getString("partnerid");
			req.prepayId = json.getString("prepayid");
			// The reply's "package" key maps to packageValue; the other keys map to the PayReq
			// fields of the same meaning.
			req.packageValue = json.getString("package");
			req.nonceStr = json.getString("noncestr");
			req.timeStamp = json.getString("timestamp");
			req.sign = json.getString("sign");

			// The app is registered with WeChat under Constants.APP_ID every time, just before
			// sendReq.
			IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID);
			api.registerApp(Constants.APP_ID);
			api.sendReq(req);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
