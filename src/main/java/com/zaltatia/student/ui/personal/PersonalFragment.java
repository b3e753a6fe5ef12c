/*
 * Builds the personal-center tab: the profile area and the order, collection, feedback and about
 * entries share one click handler, and the header is refreshed each time the fragment resumes.
 * Profile, orders, collection and feedback require MyApp.loggedIn and otherwise open the login
 * screen. Orders and collection also require a non-empty driving school id and otherwise send the
 * user to sign-up. The header shows either login prompts or the user's name, avatar and an
 * exam-expiry countdown. That countdown is derived from a date kept in shared preferences under
 * yy, mm and dd, the same keys UserInfoActivity reads as the birthday.
 */
package com.zaltatia.student.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.ui.BaseFragment;
import com.zaltatia.student.ui.MyApp;
import com.zaltatia.student.ui.first.BaoMingActivity;
import com.zhougf.mytool.util.LogUtil;
import com.zhougf.mytool.view.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人中心
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * These stay null until onViewCreated runs, and onClick and onResume rely on that having
	 * happened.
	 */
	private TextView loginPromptText,	// 登录提示文本
			registerText,				// 注册文本
			nameText,
			orderEntry,					// 我的订单入口
			collectionEntry,			// 我的收藏入口
			feedbackEntry,				// 投诉与建议入口
			aboutEntry,					// 关于我们入口
			examDateText;				// 驾考有效期提示
	private LinearLayout profileLayout;
	private CircleImageView avatarImage;
	/**
	 * Reused by every branch of onClick, so it only ever holds the most recently launched intent.
	 */
	private Intent intent;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters on the layout's root element are not
		// applied; the child views are looked up afterwards in onViewCreated.
		return inflater.inflate(R.layout.fragment_personal, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		profileLayout = (LinearLayout) view.findViewById(R.id.profile_layout);
		avatarImage = (CircleImageView) view.findViewById(R.id.personal_avatar_img);
		examDateText = (TextView) view.findViewById(R.id.date_text);
		loginPromptText = (TextView) view.findViewById(R.id.login_text);
		registerText = (TextView) view.findViewById(R.id.register_text);
		nameText = (TextView) view.findViewById(R.id.name_text);
		orderEntry = (TextView) view.findViewById(R.id.order_text);
		collectionEntry = (TextView) view.findViewById(R.id.collection_text);
		feedbackEntry = (TextView) view.findViewById(R.id.feedback_text);
		aboutEntry = (TextView) view.findViewById(R.id.about_text);
		
		profileLayout.setOnClickListener(this);
		orderEntry.setOnClickListener(this);
		collectionEntry.setOnClickListener(this);
		feedbackEntry.setOnClickListener(this);
		aboutEntry.setOnClickListener(this);
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profile_layout:	//我的资料点击事件
			// Returning here leaves onClick at once without the forward animation. The about entry
			// is the only one without this login check.
			if (!MyApp.loggedIn) {	//用户有没有登录
				AppHelper.openLoginActivity(this.getActivity());
				return;
			}
			intent = new Intent(this.getActivity(), UserInfoActivity.class);
			startActivity(intent);
			AppHelper.animateForward(this.getActivity());
			break;
		case R.id.order_text:	//我的订单点击事件
			if (!MyApp.loggedIn) {	//用户有没有登录
				AppHelper.openLoginActivity(this.getActivity());
				return;
			}
			
			// An empty drivingSchoolId counts as not signed up. The sign-up screen is then started
			// for a result with request code 1, and a toast explains the redirect.
			if (MyApp.userInfo.drivingSchoolId.length()>0) {
				intent = new Intent(this.getActivity(), OrderActivity.class);
				startActivity(intent);
				AppHelper.animateForward(this.getActivity());
			} else {
				// 未报名则前往报名页面
				intent = new Intent(this.getActivity(), BaoMingActivity.class);
				startActivityForResult(intent, 1);
				AppHelper.animateForward(this.getActivity());
				ToastUtil.showToast("您还没有报名，请先前往报名");
			}
			
			break;
		case R.id.collection_text:	//我的收藏点击事件
			if (!MyApp.loggedIn) {	//用户有没有登录
				AppHelper.openLoginActivity(this.getActivity());
				return;
			}
			
			if (MyApp.userInfo.drivingSchoolId.length()>0) {
				intent = new Intent(this.getActivity(), CollectionActivity.class);
				startActivity(intent);
				AppHelper.animateForward(this.getActivity());
			} else {
				// 未报名则前往报名页面
				intent = new Intent(this.getActivity(), BaoMingActivity.class);
				startActivityForResult(intent, 1);
				AppHelper.animateForward(this.getActivity());
				ToastUtil.showToast("您还没有报名，请先前往报名");
			}
			break;
		case R.id.feedback_text:	//我的投诉点击事件
			if (!MyApp.loggedIn) {	//用户有没有登录
				AppHelper.openLoginActivity(this.getActivity());
				return;
			}
			intent = new Intent(this.getActivity(), FeedbackActivity.class);
			startActivity(intent);
			AppHelper.animateForward(this.getActivity());
			break;
		case R.id.about_text:	//关于我们点击事件
			intent = new Intent(this.getActivity(), AboutActivity.class);
			startActivity(intent);
			AppHelper.animateForward(this.getActivity());
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not just once, so signing in or out on another screen shows here
		// when the user comes back to this tab.
		if (MyApp.loggedIn) {
			loginPromptText.setVisibility(View.GONE);
			registerText.setVisibility(View.GONE);
			examDateText.setVisibility(View.VISIBLE);
			nameText.setVisibility(View.VISIBLE);
			nameText.setText("" + MyApp.userInfo.name);
			LogUtil.log("image:http://www.learner-app.example/jiaxiao" + MyApp.userInfo.avatar);
			// The stored avatar is a path appended to the server base address and is passed to
			// displayImage together with ico_default_avatar.
			MyApp.displayImage("http://www.learner-app.example/jiaxiao" + MyApp.userInfo.avatar, avatarImage, R.drawable.ico_default_avatar);
			getRemainingExamDays();
		} else {
			loginPromptText.setVisibility(View.VISIBLE);
			registerText.setVisibility(View.VISIBLE);
			examDateText.setVisibility(View.GONE);
			nameText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns whole days until the stored date plus three years and writes the matching text into
	 * examDateText; a yy of 0 means no date is stored. Month and day are zero-padded to two
	 * digits, so yy=2020, mm=5, dd=7 builds the string 2023-05-07  00:00 for the formatter.
	 */
	private int getRemainingExamDays() {
		int day = -1;
		int yy = DeviceUtil.getPreferences(this.getActivity()).getInt("yy", 0);
		int mm = DeviceUtil.getPreferences(this.getActivity()).getInt("mm", 0);
		int dd = DeviceUtil.getPreferences(this.getActivity()).getInt("dd", 0);
		if (yy != 0) {
			String timeStamp = "";
			if (mm < 10) {
				if (dd < 10) {
					timeStamp = "-0" + mm + "-0" + dd + "  00:00";
				} else {
					timeStamp = "-0" + mm + "-" + dd + "  00:00";
				}
			} else {
				if (dd < 10) {
					timeStamp = "-" + mm + "-0" + dd + "  00:00";
				} else {
					timeStamp = "-" + mm + "-" + dd + "  00:00";
				}
			}
			String stamp = (yy + 3) + timeStamp;
			
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm");
			try {
				Date date1 = formatter.parse(stamp);
				long cha = date1.getTime() - System.currentTimeMillis();
				// Converts milliseconds to days by integer division, which truncates toward zero:
				// 2.5 days left gives 2. If parsing throws, day keeps its initial -1.
				day = (int) (cha/24/60/60/1000);
				LogUtil.log("day:" + day + "  cha:" + cha);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}
		if (yy == 0) {
			examDateText.setText("点击设置获取驾考有效期");
		} else {
			// A day of -1 left by a failed parse lands in the expired branch, the same as a date
			// already passed.
			if (day >= 0) {
				examDateText.setText("您距离驾考过期还剩" + day + "天");
			} else {
				examDateText.setText("您的驾考已过期");
			}
		}
		return day;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
}
