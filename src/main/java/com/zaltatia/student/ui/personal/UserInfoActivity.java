/*
 * Profile screen: shows the user's name, phone, masked id card, avatar, and a birthday kept in
 * shared preferences under yy, mm and dd, and opens an editor screen or dialog for each. Changing
 * the avatar takes two activity results in order. The gallery pick (request 0) launches a square
 * crop. The cropped bitmap (request 1) is held in the avatar view's tag and sent with an encrypted
 * user id to changeAvatar.do. It is shown only once handleAvatarResponse sees success. Text fields
 * refresh in onResume, so edits made on the editor screens appear on return.
 */
package com.zaltatia.student.ui.personal;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.callback.ResultCallback;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.other.util.UploadClient;
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.zhougf.mytool.util.LogUtil;
import com.zhougf.mytool.view.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	CircleImageView avatarImage;
	private TextView nameText, phoneText, idCardText, passwordText, birthdayText;
	private Button logoutButton;

	/**
	 * Assigned when the cropped image arrives in onActivityResult and package-visible so other
	 * code in this package holding the activity can reach it.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * A year of 0 means no date is stored. Month runs 1 to 12 here, unlike Calendar's 0-based
	 * months.
	 */
	int birthYear, birthMonth, birthDay;
	
	private AlertDialog.Builder logoutDialogBuilder;	//退出确认框
	
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs the activity.
	 */
	Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		
		backButton = (ImageView) findViewById(R.id.back_btn);
		avatarImage = (CircleImageView) findViewById(R.id.avatar_img);
		nameText = (TextView) findViewById(R.id.name_text);
		phoneText = (TextView) findViewById(R.id.phone_text);
		idCardText = (TextView) findViewById(R.id.idcard_text);
		passwordText = (TextView) findViewById(R.id.password_text);
		birthdayText = (TextView) findViewById(R.id.date_text);
		logoutButton = (Button) findViewById(R.id.logout_btn);
		
		MyApp.displayImage("http://www.learner-app.example/jiaxiao" + MyApp.userInfo.avatar, avatarImage, R.drawable.ico_default_avatar);
		
		// Missing keys read as 0, which updateBirthdayText shows as not yet bound.
		birthYear = DeviceUtil.getPreferences(this).getInt("yy", 0);
		birthMonth = DeviceUtil.getPreferences(this).getInt("mm", 0);
		birthDay = DeviceUtil.getPreferences(this).getInt("dd", 0);
		
		updateBirthdayText();
		
		backButton.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		nameText.setOnClickListener(this);
		phoneText.setOnClickListener(this);
		idCardText.setOnClickListener(this);
		passwordText.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		nameText.setText(MyApp.userInfo.name);
		phoneText.setText(MyApp.userInfo.phone);
		String st = MyApp.userInfo.idCard;
		int len = st.length();
		if (len > 0) {
			// Keeps the first and last characters with eight asterisks between, whatever the
			// length: ABCDEFG becomes A********G, and a one-character value appears on both sides
			// of the asterisks.
			st = st.substring(0, 1) + "********" + st.substring(len-1, len);
		}
		idCardText.setText(st);
	}
	
	/**
	 * Zero-pads month and day to two digits, so 2001, 3, 9 shows as 2001-03-09.
	 */
	final void updateBirthdayText() {
		if (birthYear == 0) {
			birthdayText.setText("暂未绑定");
			return;
		}
		if (birthMonth < 10) {
			if (birthDay < 10) {
				birthdayText.setText(birthYear + "-0" + birthMonth + "-0" + birthDay);
			} else {
				birthdayText.setText(birthYear + "-0" + birthMonth + "-" + birthDay);
			}
		} else {
			if (birthDay < 10) {
				birthdayText.setText(birthYear + "-" + birthMonth + "-0" + birthDay);
			} else {
				birthdayText.setText(birthYear + "-" + birthMonth + "-" + birthDay);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.avatar_img:
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent, 0);
			break;
		case R.id.name_text:
			intent = new Intent(UserInfoActivity.this, ModifyNameActivity.class);
			startActivity(intent);
			AppHelper.animateForward(this);
			break;
		case R.id.idcard_text:
			intent = new Intent(UserInfoActivity.this, ModifyCardActivity.class);
			intent.putExtra("title", "身份证号码修改");
			intent.putExtra("type", 2);
			startActivity(intent);
			AppHelper.animateForward(this);
			break;
		case R.id.password_text:
			intent = new Intent(UserInfoActivity.this, ModifyPwdActivity.class);
			startActivity(intent);
			AppHelper.animateForward(this);
			break;
		case R.id.date_text:
			Calendar calendar = Calendar.getInstance(Locale.CHINA); 
			calendar.setTime(new Date());
			// Calendar months are 0-based, hence the minus one: a stored month 5 becomes Calendar
			// index 4, and the picker reads year, month and day back from this same calendar.
			if (birthYear > 0) {
				// the stored date (month 1-12) or else today
				calendar.set(birthYear, birthMonth - 1, birthDay);
			}

			DatePickerDialog picker = new DatePickerDialog(this, 
					new BirthDateSetListener(this),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
			picker.show();
			break;
		case R.id.phone_text:
			intent = new Intent(UserInfoActivity.this, ModifyPhoneActivity.class);
			startActivity(intent);
			AppHelper.animateForward(this);
			break;
		case R.id.logout_btn:
			logoutDialogBuilder = new AlertDialog.Builder(UserInfoActivity.this);
			logoutDialogBuilder.setMessage("您确定要登出吗？");
			logoutDialogBuilder.setPositiveButton("确定", new LogoutClickListener(this));
			// The negative button has no listener, so cancelling only closes the dialog;
			// confirmation goes to LogoutClickListener.
			logoutDialogBuilder.setNegativeButton("取消", null).show();
			break;
		}
	}
	
	/**
	 * Initialized with this activity at construction and reused for every avatar upload.
	 */
	private ResultCallback uploadCallback = new UserInfoCallback(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pick or crop results fall through here, so no crop is started and no dialog is
		// opened for them.
		if (resultCode == RESULT_OK) {
			Intent intent = null;
			switch (requestCode) {
			case 0:
				// Requests a 1:1 crop scaled to 200 by 200, with the bitmap returned inline in the
				// data extra that case 1 reads.
				intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(data.getData(), "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 200);
				intent.putExtra("outputY", 200);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, 1);
				break;
			case 1:
				progressDialog = AppHelper.showProgressDialog(
						this,
						"头像上传中，请稍等...");
				// Either the result intent or its extras may be missing; both lead to the
				// null-bitmap path, which closes the dialog and reports failure.
				Bundle extras = data == null ? null : data.getExtras();
				
				Bitmap bitmap = extras == null ? null : (Bitmap) extras.getParcelable("data");
				if (bitmap == null) {
					progressDialog.dismiss();
					ToastUtil.showToast("上传头像失败");
					break;
				}
				// The bitmap waits in the view's tag so handleAvatarResponse can show it only
				// after the server accepts the upload.
				avatarImage.setTag(bitmap);
				
				Map<String, String> p = new HashMap<String, String>();
				Map<String, InputStream> files = new HashMap<String, InputStream>();
				String st = String.format("{\"userId\":\"%s\"}", MyApp.userInfo.userId);
				LogUtil.log("p:" + st);
				try {
					st = TripleDesEncryptor.encrypt(st);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast("加密失败");
					break;
				}
				p.put("params", st);
				
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				// Compressed to JPEG at full quality in memory. The input stream wraps the array
				// returned by toByteArray, a copy, so closing the output stream afterwards does
				// not affect it.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
				ByteArrayInputStream stream = new ByteArrayInputStream(output.toByteArray());
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtil.showToast("上传头像失败");
					break;
				}
				
				files.put("image", stream);
				// Sends the encrypted params and the image stream under the image key; the
				// server's reply goes to uploadCallback.
				UploadClient.upload(this, "http://www.learner-app.example/jiaxiao/changeAvatar.do", p, files, uploadCallback);
				break;
			}
		}
	}

	// 处理上传头像的返回结果，成功后更新头像显示
	static void handleAvatarResponse(UserInfoActivity activity, String data) {
		try {
			JSONObject result = new JSONObject(data);
			int returnFlag = result.getInt("returnFlag");
			String returnMsg = result.getString("returnMsg");
			if (returnFlag == 1) {
				String image = result.getString("image");
				MyApp.userInfo.avatar = image;
				MyApp.saveUserInfo();
				Bitmap bitmap = (Bitmap) activity.avatarImage.getTag();
				activity.avatarImage.setImageBitmap(bitmap);
			}
			ToastUtil.showToast(returnMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after success, failure and JSON errors alike, so this upload's bitmap is not picked
		// up by a later response.
		activity.avatarImage.setTag(null);
	}
}
