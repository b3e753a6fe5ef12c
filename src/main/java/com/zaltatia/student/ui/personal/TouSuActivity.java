/*
 * Complaint screen: reads the typed text, checks its length, and wraps it with the user id in a
 * JSON string. That string is encrypted with TripleDesEncryptor and posted as the single params
 * field to suggestion.do, with ComplaintSubmitHandler receiving the response along with this
 * activity.
 */
package com.zaltatia.student.ui.personal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.util.LogUtil;

import org.json.JSONObject;

/**
 * 个人投诉页面
 */
public class TouSuActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView submitButton;
	private EditText contentEditText;
	private String coachId;
	/**
	 * Package-visible and assigned just before the request, so code in this package that holds the
	 * activity can close it once the response arrives.
	 */
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);
		
		backButton = (ImageView) findViewById(R.id.back_btn);
		submitButton = (TextView) findViewById(R.id.submit_btn);
		contentEditText = (EditText) findViewById(R.id.et_content);

		coachId = getIntent().getStringExtra("id");
		
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.submit_btn:
			String content = contentEditText.getText().toString().trim();
			// The length is counted after trimming, so leading and trailing spaces do not count
			// toward the five characters. Shorter input only shows a toast and sends nothing.
			if (content.length() < 5) {
				ToastUtil.showToast("字数不够");
				break;
			}
			// 内容经过转义后再拼入JSON
			String p = String.format("{\"userId\":\"%s\",\"content\":%s}", MyApp.userInfo.userId, JSONObject.quote(content));
			LogUtil.log("p:" + p);
			try {
				// If encryption throws, the method stops before the progress dialog is shown, so
				// nothing is left waiting on screen.
				p = TripleDesEncryptor.encrypt(p);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast("加密失败");
				break;
			}
			RequestParams params = new RequestParams();
			params.put("params", p);
			AppHelper.hideKeyboard(TouSuActivity.this);
			progressDialog = AppHelper.showProgressDialog(TouSuActivity.this, "数据上传中");
			AsyncHttpHelper.post("suggestion.do", params, new ComplaintSubmitHandler(TouSuActivity.this));
			break;
		}
	}

}
