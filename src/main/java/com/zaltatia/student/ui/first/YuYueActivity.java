/*
 * Books practice time: lists the schedule for subject two or three, lets the user narrow it to one
 * coach, and shows the coaches free in a chosen slot. onCreate first posts orderCoach.do;
 * CoachListResponseHandler fills the coach choices and then starts dayList's refresh, which
 * reaches onRefresh and posts subjectSchedule.do. The subject is kept in preferences under "type"
 * and in subjectType, the coach filter in coachId and coachName, and the chosen day and time in
 * the static selectedDay and selectedTime, which YuYueRefreshListener passes to queryCoaches.
 * Every path that changes the filter sets coachId, scrolls to the top and restarts the schedule
 * refresh.
 */
package com.zaltatia.student.ui.first;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.TeacherInfo;
import com.zaltatia.student.other.common.TimeInfo;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.util.LogUtil;
import com.zhougf.mytool.view.HorizontalView;
import com.zhougf.mytool.view.RefreshListener;
import com.zhougf.mytool.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class YuYueActivity extends BaseActivity implements OnClickListener, RefreshListener {

	private ImageView backButton;
	private TextView titleText;
	ImageView confirmButton;
	TextView firstTab;
	TextView secondTab;
	TextView thirdTab;
	XListView dayList;
	HorizontalView drawerView;
	TextView filterButton;
	XListView coachList;
	LinearLayout filterPanel;
	private RadioGroup subjectGroup;
	RadioButton subjectTwoRadio;
	RadioButton subjectThreeRadio;
	private TextView resetButton;
	TextView recentCoachButton;
	private GridView timeGrid;
	private View overlay;
	/**
	 * Rows of the schedule list behind dayAdapter.
	 */
	List<TimeInfo> days = new ArrayList<TimeInfo>();
	/**
	 * Coaches for the chosen slot, read by YuYueTeacherClickListener with a one-row offset.
	 */
	List<TeacherInfo> teachers = new ArrayList<TeacherInfo>();
	/**
	 * Choices shown in timeGrid through timeAdapter; CoachListResponseHandler puts an entry with
	 * an empty coachId first.
	 */
	List<TeacherInfo> coaches = new ArrayList<TeacherInfo>();
	/**
	 * 2 means subject two; any other value is handled as subject three.
	 */
	int subjectType = 2;
	/**
	 * Empty means no coach filter; it is sent as coachId in every schedule and coach query.
	 */
	String coachId = "";
	String coachName = "";
	int pageNo = 1;

	TimeSlotAdapter dayAdapter;
	TeacherAdapter coachAdapter;
	TeacherNameAdapter timeAdapter;
	TeacherInfo recentCoach;
	int drawerWidth;
	private boolean initialized = true;
	/**
	 * These are static, so they outlive the activity instance and can be read without a reference
	 * to it.
	 */
	public static String selectedDay;
	public static int selectedTime;
	public static String lastKeyword = "";
	Intent teacherIntent;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yu_yue);

		backButton = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		confirmButton = (ImageView) findViewById(R.id.tv_ok);
		confirmButton.setVisibility(View.GONE);
		firstTab = (TextView) findViewById(R.id.tv_tab_first);
		secondTab = (TextView) findViewById(R.id.tv_tab_second);
		thirdTab = (TextView) findViewById(R.id.tv_tab_third);
		dayList = (XListView) findViewById(R.id.xlv_school);
		drawerView = (HorizontalView) findViewById(R.id.hvw_hide_panel);
		filterButton = (TextView) findViewById(R.id.tv_hide_button);
		coachList = (XListView) findViewById(R.id.xlv_a_book_coach);
		// The drawer takes three quarters of the screen width, for example 810 pixels on a
		// 1080-pixel screen.
		drawerWidth = DeviceUtil.getScreenWidth(this) * 3 / 4;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				drawerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);

		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		drawerView.setLayoutParams(lp);
		drawerView.setVisibility(View.GONE);
		filterPanel = (LinearLayout) findViewById(R.id.ll_bottom);
		filterPanel.setVisibility(View.GONE);
		subjectGroup = (RadioGroup) findViewById(R.id.rg_subject);
		subjectTwoRadio = (RadioButton) findViewById(R.id.rb_subject2);
		subjectThreeRadio = (RadioButton) findViewById(R.id.rb_subject3);
		resetButton = (TextView) findViewById(R.id.tv_reset);
		recentCoachButton = (TextView) findViewById(R.id.tv_recent_coach);
		timeGrid = (GridView) findViewById(R.id.gv_time);
		overlay = findViewById(R.id.ll_overlay);

		SharedPreferences prefs = DeviceUtil.getPreferences(this);
		// Restores the last subject saved by onRefresh, with 2 as the default.
		subjectType = prefs.getInt("type", 2);
		LogUtil.log("type:" + subjectType);
		if (subjectType == 2) {
			titleText.setText("科目二");
			subjectTwoRadio.setChecked(true);
		} else {
			titleText.setText("科目三");
			subjectThreeRadio.setChecked(true);
		}

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		recentCoachButton.setOnClickListener(this);
		overlay.setOnClickListener(this);
		dayList.setXListViewListener(this);
		drawerView.setListener(new TimeFinishListener(this));
		overlay.setOnTouchListener(new YuYueFilterTouchListener(this));
		timeGrid.setOnItemClickListener(new TeacherItemClickListener(this));
		coachList
				.setOnItemClickListener(new YuYueTeacherClickListener(this));
		coachList.setXListViewListener(new YuYueRefreshListener(this));
		dayList.setOnTouchListener(new YuYueTouchListener(this));

		dayAdapter = new TimeSlotAdapter(this, (byte) 0);
		dayList.setAdapter(dayAdapter);
		// Only pull-to-refresh is enabled on the schedule list; onLoadMore below is empty.
		dayList.setPullLoadEnable(false);
		dayList.setPullRefreshEnable(true);
		coachAdapter = new TeacherAdapter(this, (byte) 0);
		coachList.setAdapter(coachAdapter);
		timeAdapter = new TeacherNameAdapter(this, (byte) 0);
		timeGrid.setAdapter(timeAdapter);
		drawerView.setVisibility(View.VISIBLE);
		drawerView.slideTo(-drawerWidth, 0);

		// This field is static, so it is reset to -1 before any data loads to drop a value left
		// from an earlier instance.
		TimeInfo.position = -1;

		String p = String.format("{\"userId\":\"%s\"}", MyApp.userInfo.userId);
		LogUtil.log("p:" + p);
		String params = "";
		try {
			params = TripleDesEncryptor.encrypt(p);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("加密失败");
			// Returning here means no progress dialog and no request, so the schedule is never
			// loaded.
			return;
		}
		RequestParams rp = new RequestParams();
		rp.put("params", params);
		progressDialog = AppHelper.showProgressDialog(this);
		AsyncHttpHelper.post("orderCoach.do", rp,
				new CoachListResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.onBackPressed();
			break;
		case R.id.tv_ok:
			LogUtil.log("tv_ok....................");
			// Closing the panel reloads only when the checked subject differs from subjectType,
			// for example subject three checked while subjectType is 2; the coach filter is
			// cleared in that case.
			if (filterPanel.getVisibility() == View.VISIBLE) {
				filterPanel.setVisibility(View.GONE);
				if ((subjectTwoRadio.isChecked() && subjectType == 3)
						|| (subjectThreeRadio.isChecked() && subjectType == 2)) {
					coachId = "";
					coachName = "";
					dayList.smoothScrollToPosition(0);
					dayList.startRefresh();
					drawerView.reset();
				}
			} else {
				// Opening the panel sets the radios back to subjectType, discarding any change
				// that was not confirmed.
				filterPanel.setVisibility(View.VISIBLE);
				if (subjectType == 2) {
					subjectTwoRadio.setChecked(true);
				} else {
					subjectThreeRadio.setChecked(true);
				}
			}
			break;

		case R.id.tv_recent_coach:
			selectCoach(recentCoach);
			break;
		case R.id.tv_reset:
			// Unlike the confirm path, reset always clears the coach filter and reloads, even when
			// the subject is unchanged.
			if (subjectTwoRadio.isChecked()) {
				subjectType = 2;
				titleText.setText("科目二教练");
			} else {
				subjectType = 3;
				titleText.setText("科目三教练");
			}
			filterPanel.setVisibility(View.GONE);

			coachId = "";
			coachName = "";
			dayList.smoothScrollToPosition(0);
			dayList.startRefresh();
			drawerView.reset();
			break;

		default:
			break;
		}
	}

	/**
	 * Sets the coach filter from info and reloads the schedule. A coach with an empty coachId,
	 * such as the leading grid entry, shows the plain subject title instead of one with a name
	 * appended.
	 */
	final void selectCoach(TeacherInfo info) {
		if (info.coachId.length() > 0) {
			if (subjectType == 2) {
				titleText.setText("科目二." + info.name);
			} else {
				titleText.setText("科目三." + info.name);
			}
		} else {
			if (subjectType == 2) {
				titleText.setText("科目二教练");
			} else {
				titleText.setText("科目三教练");
			}
		}

		filterPanel.setVisibility(View.GONE);

		coachId = info.coachId;
		coachName = info.name;
		dayList.smoothScrollToPosition(0);
		dayList.startRefresh();
		drawerView.reset();
	}

	final void resetTabBackgrounds() {
		firstTab.setBackgroundColor(Color.WHITE);
		secondTab.setBackgroundColor(Color.WHITE);
		thirdTab.setBackgroundColor(Color.WHITE);
	}

	@Override
	public final void onRefresh() {

		// The subject is read from the radio, not from subjectType, so a change made in the filter
		// panel takes effect here. The title then gets "." and coachName appended when a coach is
		// set.
		if (subjectTwoRadio.isChecked()) {
			subjectType = 2;
			titleText.setText("科目二教练");
		} else {
			subjectType = 3;
			titleText.setText("科目三教练");
		}

		if (coachId.length() > 0) {
			titleText.setText(titleText.getText() + "." + coachName);
		}

		SharedPreferences prefs = DeviceUtil.getPreferences(this);
		// commit writes synchronously, so the next onCreate reads this subject.
		prefs.edit().putInt("type", subjectType).commit();
		String p = String.format(
				"{\"userId\":\"%s\",\"type\":\"%s\",\"coachId\":\"%s\"}",
				MyApp.userInfo.userId, subjectType, coachId);
		LogUtil.log("p:" + p);
		String params = "";
		try {
			params = TripleDesEncryptor.encrypt(p);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("加密失败");
			return;
		}
		RequestParams rp = new RequestParams();
		rp.put("params", params);
		AsyncHttpHelper.post("subjectSchedule.do", rp,
				new TimeSlotsHandler(this));
	}

	@Override
	public final void onLoadMore() {
	}

	// Loads the coaches for the given day and time slot of the chosen subject
	final void queryCoaches(String day, int time) {
		if (subjectTwoRadio.isChecked()) {
			subjectType = 2;
		} else {
			subjectType = 3;
		}
		// pageNo comes from the caller's state: YuYueRefreshListener resets it to 1 on refresh and
		// leaves it as is on load more. pageSize is fixed at 10, and the reply goes to
		// TeacherListHandler.
		String p = String
				.format("{\"userId\":\"%s\",\"pageNo\":\"%s\",\"pageSize\":\"%s\",\"day\":\"%s\",\"time\":\"%s\",\"subject\":\"%s\",\"coachId\":\"%s\"}",
						MyApp.userInfo.userId, pageNo, 10, day, time,
						subjectType, coachId);
		LogUtil.log("p:" + p);
		String params = "";
		try {
			params = TripleDesEncryptor.encrypt(p);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("加密失败");
			return;
		}
		RequestParams rp = new RequestParams();
		rp.put("params", params);
		AsyncHttpHelper.post("queryCoach.do", rp,
				new TeacherListHandler(this));
	}

}
