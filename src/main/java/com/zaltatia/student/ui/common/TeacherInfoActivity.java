/*
 * Coach detail screen. onCreate reads the coach passed in the Intent, shows its name straight
 * away, and posts an encrypted {userId, coachId} request to coachInfo.do, which
 * TeacherInfoLoadHandler handles. The fuller data lives in coachInfo and latestComment, and
 * showTeacherInfo turns them into views; until coachInfo is set, the phone, collect and share
 * buttons do nothing. The collect button sends the same payload to collectCoach.do. Both requests
 * store their dialog in the shared progressDialog field.
 */
package com.zaltatia.student.ui.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.CommentInfo;
import com.zaltatia.student.other.common.TeacherInfo;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.util.LogUtil;

import java.util.List;

/**
 * 教练详情
 */
public class TeacherInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private ImageView phoneButton;
	ImageView collectButton;
	private TextView shareButton;
	ImageView avatarImage;
	TextView nameText;
	TextView schoolText;
	TextView classTypeText;
	TextView classLevelText;
	TextView introText;
	TextView declarationText;
	TextView satisfactionText;
	TextView bookingNumberText;
	TextView commentNumberText;
	RatingBar starBar;
	LinearLayout photosLayout;
	LinearLayout commentLayout;
	TextView noCommentText;
	ImageView commentAvatar;
	TextView commentNameText;
	TextView commentTimeText;
	RatingBar commentStarBar;
	TextView commentContentText;
	LinearLayout commentPicsLayout;
	private TextView allCommentsButton;
	private TextView bookButton;

	/**
	 * The coach as passed in by the starter; its coachId and price are used for the request, the
	 * all-comments screen and booking, whether or not the server data has arrived.
	 */
	TeacherInfo teacher;
	/**
	 * Server copy of the coach, null until it is filled in outside onCreate; every button that
	 * needs its phone, name or share URL checks it first.
	 */
	TeacherInfo coachInfo;
	/**
	 * Null means there is no comment to show: showTeacherInfo then hides the comment block and
	 * shows the no-comment text.
	 */
	CommentInfo latestComment;
	/**
	 * Read once from the "flag" extra; only the value 1 shows the booking button.
	 */
	private int flag;

	/**
	 * Holds whichever dialog was opened last, by the load or by collect, so code that closes it
	 * reaches the current one.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_info);

		backButton = (ImageView) findViewById(R.id.iv_back);
		phoneButton = (ImageView) findViewById(R.id.iv_phone);
		collectButton = (ImageView) findViewById(R.id.iv_collect);
		shareButton = (TextView) findViewById(R.id.tv_share);
		avatarImage = (ImageView) findViewById(R.id.iv_avatar);
		nameText = (TextView) findViewById(R.id.tv_name);
		schoolText = (TextView) findViewById(R.id.tv_school);
		classTypeText = (TextView) findViewById(R.id.tv_class_type);
		classLevelText = (TextView) findViewById(R.id.tv_class_level);
		introText = (TextView) findViewById(R.id.tv_intro);
		declarationText = (TextView) findViewById(R.id.tv_declaration);
		satisfactionText = (TextView) findViewById(R.id.tv_satisfaction);
		bookingNumberText = (TextView) findViewById(R.id.tv_booking_number);
		commentNumberText = (TextView) findViewById(R.id.tv_comment_number);
		starBar = (RatingBar) findViewById(R.id.rb_star);
		photosLayout = (LinearLayout) findViewById(R.id.ll_photos);
		commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
		noCommentText = (TextView) findViewById(R.id.tv_no_comment);
		commentAvatar = (ImageView) findViewById(R.id.iv_comment_avatar);
		commentNameText = (TextView) findViewById(R.id.tv_comment_name);
		commentTimeText = (TextView) findViewById(R.id.tv_comment_time);
		commentStarBar = (RatingBar) findViewById(R.id.rb_comment_star);
		commentContentText = (TextView) findViewById(R.id.tv_comment_content);
		commentPicsLayout = (LinearLayout) findViewById(R.id.ll_comment_pics);
		allCommentsButton = (TextView) findViewById(R.id.tv_all_comments);
		bookButton = (TextView) findViewById(R.id.tv_book);

		// The starter must put a TeacherInfo under "info", because its fields are read right below
		// and in the request.
		teacher = (TeacherInfo) getIntent().getSerializableExtra("info");
		flag = getIntent().getIntExtra("flag", 0);
		nameText.setText(teacher.name + "");
		// A missing extra reads as 0, so the booking button stays hidden unless the starter asks
		// for it.
		bookButton.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);

		backButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		allCommentsButton.setOnClickListener(this);
		bookButton.setOnClickListener(this);

		// With userId "1001" and coachId "7" this gives {"userId":"1001","coachId":"7"}; both
		// values are always sent as JSON strings, and MyApp.userInfo must be non-null here.
		String p = String.format("{\"userId\":\"%s\",\"coachId\":\"%s\"}",
				MyApp.userInfo.userId, teacher.coachId);
		LogUtil.log("p:" + p);
		RequestParams rp = new RequestParams();
		try {
			// The whole JSON goes, encrypted, in a single form field named "params".
			rp.put("params", TripleDesEncryptor.encrypt(p));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("加密失败");
			// Returning before the dialog is shown means a failed encryption leaves no spinner
			// open, but it also means no load, so coachInfo stays null.
			return;
		}
		progressDialog = AppHelper.showProgressDialog(this, "数据加载中", true);
		AsyncHttpHelper.post("coachInfo.do", rp, new TeacherInfoLoadHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.onBackPressed();
			break;

		case R.id.iv_phone:
			if (coachInfo != null) {
				AppHelper.dialPhone(this, coachInfo.phone);
			}
			break;

		case R.id.iv_collect:
			// Collecting needs the loaded coach first and a logged-in user second; a logged-out
			// user is sent to the login screen and no request goes out.
			if (coachInfo == null) {
				return;
			}
			if (!MyApp.loggedIn) {
				AppHelper.openLoginActivity(this);
				return;
			}
			collect();
			break;

		case R.id.tv_share:
			if (coachInfo != null) {
				AppHelper.showShareDialog(this, coachInfo.name + " " + coachInfo.intro, coachInfo.coachInfoURL,
						coachInfo.image);
			}
			break;

		case R.id.tv_all_comments:
			// Uses teacher, not coachInfo, so the full comment list opens even if the load has not
			// finished or has failed.
			Intent intent = new Intent(this, CommontsActivity.class);
			intent.putExtra("coachId", teacher.coachId);
			startActivity(intent);
			AppHelper.animateForward(this);
			break;

		case R.id.tv_book:
			Intent payIntent = new Intent(this, PayYuYueActivity.class);
			payIntent.putExtra("info", teacher);
			// The price goes as a String extra, built by concatenating it with an empty string.
			payIntent.putExtra("price", "" + teacher.price);
			startActivity(payIntent);
			AppHelper.animateForward(this);
			break;

		default:
			break;
		}
	}

	/**
	 * Same payload, encryption and error path as the load in onCreate, sent to a different
	 * endpoint; the reply goes to CollectionToggleHandler.
	 */
	private void collect() {
		String p = String.format("{\"userId\":\"%s\",\"coachId\":\"%s\"}",
				MyApp.userInfo.userId, teacher.coachId);
		LogUtil.log("p:" + p);
		RequestParams rp = new RequestParams();
		try {
			rp.put("params", TripleDesEncryptor.encrypt(p));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("加密失败");
			return;
		}
		progressDialog = AppHelper.showProgressDialog(this, "提交中");
		AsyncHttpHelper.post("collectCoach.do", rp, new CollectionToggleHandler(this));
	}

	@Override
	public void onBackPressed() {
		// The back arrow also comes here, so both ways out play the back animation after the
		// finish.
		super.onBackPressed();
		AppHelper.animateBack(this);
	}

	/**
	 * Static and given the activity; coachInfo must be set before the call. The collect icon shows
	 * the filled state only when collection is exactly 1.
	 */
	static void showTeacherInfo(TeacherInfoActivity activity) {
		TeacherInfo info = activity.coachInfo;
		MyApp.displayImage(info.image, activity.avatarImage, R.drawable.default_userhead);
		activity.nameText.setText(info.name + "");
		activity.schoolText.setText(info.schoolName + "");
		activity.classTypeText.setText("准驾车型：" + info.classType);
		activity.classLevelText.setText("教练等级：" + info.classLevel);
		activity.introText.setText(info.intro + "");
		activity.declarationText.setText(info.coachDeclaration + "");
		activity.satisfactionText.setText("满意度：" + info.degreeOfSatisfaction);
		activity.bookingNumberText.setText("预约 " + info.bookingNumber + " 次");
		activity.commentNumberText.setText("评价 " + info.commentNumber + " 条");
		activity.starBar.setRating((float) info.star);
		activity.collectButton.setImageResource(info.collection == 1
				? R.drawable.favorite_button_online : R.drawable.favorite_button_offline);

		float density = DeviceUtil.getDensity(activity);
		// Four thumbnails per row: the screen width less 50 dp of spacing, split four ways. On a
		// 1080 px screen at density 3 that is (1080 - 150) / 4 = 232 px square, with a 30 px right
		// margin.
		int imageSize = (int) ((DeviceUtil.getScreenWidth(activity) - 50.0f * density) / 4.0f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
		params.rightMargin = (int) (10 * density);

		// Both rows reuse this one params object, so coach photos and comment pictures come out
		// the same size.
		showPhotos(activity, activity.photosLayout, info.pics, params, false);

		CommentInfo cmt = activity.latestComment;
		if (cmt == null) {
			activity.commentLayout.setVisibility(View.GONE);
			activity.noCommentText.setVisibility(View.VISIBLE);
			// The comment picture row is not touched on this path.
			return;
		}
		activity.noCommentText.setVisibility(View.GONE);
		activity.commentLayout.setVisibility(View.VISIBLE);
		MyApp.displayImage(cmt.personAvatar, activity.commentAvatar, R.drawable.default_userhead);
		activity.commentNameText.setText(cmt.name + "");
		activity.commentTimeText.setText(cmt.commentTime + "");
		activity.commentStarBar.setRating(cmt.commentStar);
		activity.commentContentText.setText(cmt.commentContent + "");

		showPhotos(activity, activity.commentPicsLayout, cmt.pics, params, true);
	}

	// 一行缩略图：教练照片或最新评价的图片，点击打开大图
	private static void showPhotos(TeacherInfoActivity activity, LinearLayout layout, List pics,
			LinearLayout.LayoutParams params, boolean commentPics) {
		// Clearing first means a repeat call replaces the thumbnails instead of adding to them;
		// pics must not be null.
		layout.removeAllViews();
		for (int i = 0; i < pics.size(); i++) {
			ImageView photo = new ImageView(activity);
			photo.setLayoutParams(params);
			photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			MyApp.displayImage((String) pics.get(i), photo, R.drawable.bg_turn_link);
			layout.addView(photo);
			// Each listener is given the thumbnail's index i within pics; commentPics picks which
			// kind of listener it gets.
			photo.setOnClickListener(commentPics ? new CommentPhotoClickListener(activity, i)
					: new TeacherCoverClickListener(activity, i));
		}
		// An empty list hides the row entirely.
		layout.setVisibility(pics.size() > 0 ? View.VISIBLE : View.GONE);
	}
}
