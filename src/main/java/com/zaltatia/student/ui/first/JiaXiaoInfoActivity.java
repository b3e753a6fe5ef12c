/*
 * Shows one driving school's details: photos in an auto-scrolling banner, fees, an HTML
 * description in a WebView, and a slide-up panel for choosing a C1 or C2 class before going to
 * payment. The SchoolInfo comes from the "info" extra set by BaoMingItemClickListener. onCreate
 * fills the fee texts from it at once and posts an encrypted request whose reply goes to
 * SchoolInfoResponseHandler. Package-visible fields such as banners, pagerAdapter, webView,
 * phoneNumber and progressDialog are shared with the listeners and handlers in this package.
 */
package com.zaltatia.student.ui.first;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.SchoolInfo;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.zaltatia.student.ui.common.PayBaoMingActivity;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.util.LogUtil;
import com.zhougf.mytool.view.TiShiView;

import java.util.ArrayList;
import java.util.Timer;

@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class JiaXiaoInfoActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;

	ImageView phoneButton;
	ImageView logoImage;
	LinearLayout classTypeLayout;
	private ScrollView scrollView;
	private RelativeLayout bannerLayout;
	ViewPager photoPager;
	TiShiView pageIndicator;
	TextView titleText;
	TextView priceText;
	private TextView feeText;
	TextView introText;
	private TextView enrollButton;
	WebView webView;
	LinearLayout payLayout;
	View overlay;
	private LinearLayout manualOptionLayout;
	private LinearLayout autoOptionLayout;
	RadioButton manualRadio;
	RadioButton autoRadio;
	private Button cancelButton;
	private Button payButton;
	private Intent payIntent;
	// Raw list of banner items shared with SchoolPicturePagerAdapter.
	ArrayList banners = new ArrayList();
	SchoolPicturePagerAdapter pagerAdapter;
	private Timer autoScrollTimer;
	boolean resumed = false;
	// Panel travel distance: set to 100 here and multiplied by the screen density in onCreate, so
	// at density 3 it becomes 300 pixels.
	private float payOffset = 100;
	ProgressDialog progressDialog;
	String phoneNumber;
	private SchoolInfo school;

	Handler handler = new InfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jia_xiao_info);

		backButton = (ImageView) findViewById(R.id.iv_back);
		phoneButton = (ImageView) findViewById(R.id.iv_phone);
		phoneButton.setVisibility(View.GONE);
		logoImage = (ImageView) findViewById(R.id.iv_logo);
		classTypeLayout = (LinearLayout) findViewById(R.id.ll_class_type);
		classTypeLayout.setVisibility(View.GONE);
		scrollView = (ScrollView) findViewById(R.id.sv_info);
		bannerLayout = (RelativeLayout) findViewById(R.id.rl_banner);
		photoPager = (ViewPager) findViewById(R.id.vp_school_photo);
		pageIndicator = (TiShiView) findViewById(R.id.tvp_school_photo);
		titleText = (TextView) findViewById(R.id.tv_name);
		priceText = (TextView) findViewById(R.id.tv_price);
		feeText = (TextView) findViewById(R.id.tv_info_fee);
		introText = (TextView) findViewById(R.id.tv_introduce);
		enrollButton = (TextView) findViewById(R.id.tv_enroll);
		webView = (WebView) findViewById(R.id.wv_school_info);
		payLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		// Scaling keeps the panel's travel the same physical distance on every screen density.
		payOffset *= DeviceUtil.getDensity(this);
		// Move the pay panel out of sight until it is shown
		payLayout.animate().translationYBy(payOffset).setDuration(0);
		payLayout.setVisibility(View.GONE);
		overlay = findViewById(R.id.ll_info_overlay);
		// A zero alpha makes the overlay fully transparent; hidePayPanel sets it back to this
		// value.
		overlay.setBackgroundColor(0x00ffffff);
		manualOptionLayout = (LinearLayout) findViewById(R.id.ll_manual);
		autoOptionLayout = (LinearLayout) findViewById(R.id.ll_auto);
		manualRadio = (RadioButton) findViewById(R.id.rb_manual);
		autoRadio = (RadioButton) findViewById(R.id.rb_auto);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		payButton = (Button) findViewById(R.id.btn_pay);

		AppHelper.setViewPagerScroller(this, photoPager);

		// The cast is unchecked, and the fee fields are read right away, so the activity expects a
		// SchoolInfo under "info".
		school = (SchoolInfo) getIntent().getSerializableExtra("info");
		manualRadio.setText("C1手动挡 " + school.feeC1 + "元");
		autoRadio.setText("C2自动挡 " + school.feeC2 + "元");
		feeText.setText("C1：" + school.feeC1 + "元，C2：" + school.feeC2
				+ "元，每课时" + school.classFee + "元");

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);

		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		// Exposes WebJsInterface to page scripts under the name "demo"; JavaScript is enabled
		// above so those scripts can run.
		webView.addJavascriptInterface(new WebJsInterface(this), "demo");
		webView.setWebViewClient(new InfoWebViewClient(this));

		backButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		enrollButton.setOnClickListener(this);
		overlay.setOnClickListener(this);
		manualOptionLayout.setOnClickListener(this);
		autoOptionLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		manualRadio.setOnCheckedChangeListener(new TabCheckListener(this));

		photoPager.setOnPageChangeListener(new InfoPageListener(this));
		pagerAdapter = new SchoolPicturePagerAdapter(this);
		photoPager.setAdapter(pagerAdapter);
		// banners is still empty here, so the indicator starts with a page count of 0.
		pageIndicator.setPageCount(banners.size());
		int screenWidth = DeviceUtil.getScreenWidth(this);
		// Banner height is half the screen width, so a 1080-pixel-wide screen gives 540 pixels.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(screenWidth, screenWidth * 1 / 2);
		bannerLayout.setLayoutParams(lp);

		String p = String.format(
				"{\"userId\":\"%s\",\"drivingSchoolId\":\"%s\"}",
				MyApp.userInfo.userId, school.drivingSchoolId);
		LogUtil.log("p:" + p);
		String params = "";
		// If encryption fails, onCreate returns early, so no request is sent and no progress
		// dialog opens.
		try {
			params = TripleDesEncryptor.encrypt(p);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("加密失败");
			return;
		}
		RequestParams rp = new RequestParams();
		rp.put("params", params);
		AppHelper.hideKeyboard(this);
		progressDialog = AppHelper.showProgressDialog(JiaXiaoInfoActivity.this,
				"数据加载中", true);
		AsyncHttpHelper.post("schoolInfo.do", rp,
				new SchoolInfoResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.onBackPressed();
			break;
		case R.id.iv_phone:
			AppHelper.dialPhone(this, phoneNumber);
			break;
		case R.id.tv_enroll:
			// Users who are not logged in go to login instead of seeing the pay panel.
			if (!MyApp.loggedIn) {
				AppHelper.openLoginActivity(this);
				return;
			}

			payLayout.setVisibility(View.VISIBLE);
			// Translations are relative, so this upward move of payOffset undoes the downward
			// offset from onCreate. Each show must be matched by one hidePayPanel call for the
			// panel to come back to the same resting place.
			payLayout.animate().translationYBy(-payOffset).setDuration(200)
					.setListener(new ColorEndListener(this));
			break;

		case R.id.ll_manual:
			manualRadio.setChecked(true);
			break;
		case R.id.ll_auto:
			autoRadio.setChecked(true);
			break;

		case R.id.btn_cancel:
		case R.id.ll_info_overlay:
			hidePayPanel();
			break;

		// The panel slides away before the payment screen starts. The class type follows the
		// manual radio: if it is checked the extras are C1 and feeC1, otherwise C2 and feeC2. The
		// price is passed as a string.
		case R.id.btn_pay:
			hidePayPanel();
			payIntent = new Intent(this, PayBaoMingActivity.class);
			payIntent.putExtra("info", school);
			if (manualRadio.isChecked()) {
				payIntent.putExtra("classType", "C1");
				payIntent.putExtra("price", "" + school.feeC1);
			} else {
				payIntent.putExtra("classType", "C2");
				payIntent.putExtra("price", "" + school.feeC2);
			}
			startActivity(payIntent);
			AppHelper.animateForward(this);
			break;

		default:
			break;
		}
	}

	private void hidePayPanel() {
		// Clears the overlay tint at once, then slides the panel down by payOffset over 200 ms;
		// HideEndListener is attached to run when the animation ends.
		overlay.setBackgroundColor(0x00ffffff);
		payLayout.animate().translationYBy(payOffset).setDuration(200)
				.setListener(new HideEndListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();

		if (MyApp.userInfo.token.length() > 0) {
			enrollButton.setVisibility(View.GONE);
		}
		resumed = true;
		// A cancelled java.util.Timer cannot be scheduled again, so each resume builds a new one;
		// InfoTimerTask first runs after 3 seconds and then every 3 seconds.
		autoScrollTimer = new Timer();
		autoScrollTimer.schedule(new InfoTimerTask(this), 3 * 1000,
				3 * 1000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the banner task while the screen is paused; onResume creates its replacement.
		autoScrollTimer.cancel();
		resumed = false;
	}

}
