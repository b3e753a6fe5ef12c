/*
 * Lists driving schools page by page in a pull-to-refresh list and lets the user search them by
 * name. A pull refresh or a keyboard search starts again at page 1 with the trimmed search text,
 * while a load-more request reuses the current pageNo. Both paths go through loadSchools, which
 * encrypts a JSON body, posts it and hands the reply to SchoolListHandler. Tapping a row opens the
 * school detail screen with the matching SchoolInfo from schools.
 */
package com.zaltatia.student.ui.first;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.SchoolInfo;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.util.LogUtil;
import com.zhougf.mytool.view.RefreshListener;
import com.zhougf.mytool.view.XListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaoMingActivity extends BaseActivity implements OnClickListener,
		RefreshListener {

	private ImageView backButton;

	EditText searchEditText;
	XListView listView;
	SchoolAdapter adapter;
	/**
	 * Backing list for the rows; BaoMingItemClickListener reads it with a one-row offset.
	 */
	List<SchoolInfo> schools = new ArrayList<SchoolInfo>();
	int pageNo = 1;
	String keyword = "";
	private boolean isLoading = false;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bao_ming);

		backButton = (ImageView) findViewById(R.id.iv_back);
		searchEditText = (EditText) findViewById(R.id.et_keyword);
		listView = (XListView) findViewById(R.id.xlv_school);

		backButton.setOnClickListener(this);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new BaoMingItemClickListener(this));
		listView.setOnTouchListener(new HideKeyboardTouchListener(this));
		searchEditText
				.setOnEditorActionListener(new SearchEditorActionListener(this));

		adapter = new SchoolAdapter(this, (byte) 0);
		listView.setAdapter(adapter);
		// Starts the first load through onRefresh, so the list fills without any user action.
		listView.startRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public final void onRefresh() {
		keyword = searchEditText.getText().toString().trim();
		pageNo = 1;
		loadSchools();
	}

	@Override
	public final void onLoadMore() {
		// pageNo is left unchanged here, so the request asks for whatever page the field currently
		// holds.
		keyword = searchEditText.getText().toString().trim();
		loadSchools();
	}

	private void loadSchools() {
		listView.setVisibility(View.VISIBLE);
		String cityId = "";

		// JSONObject.quote adds the surrounding quotes and escapes the keyword, which is why the
		// searchname placeholder has no quotes of its own; a keyword a"b is sent as "a\"b".
		// pageSize is fixed at 10.
		String p = String
				.format("{\"userId\":\"%s\",\"cityId\":\"%s\",\"pageNo\":\"%s\",\"pageSize\":\"%s\",\"searchname\":%s}",
						MyApp.userInfo.userId, cityId, pageNo, 10, JSONObject.quote(keyword));
		LogUtil.log("p:" + p);
		String params = "";
		// If encryption throws, a toast is shown and no request is sent.
		try {
			params = TripleDesEncryptor.encrypt(p);
		} catch (Exception e1) {
			e1.printStackTrace();
			ToastUtil.showToast("加密失败");
			return;
		}
		RequestParams rp = new RequestParams();
		rp.put("params", params);
		AsyncHttpHelper.post("schoolList.do", rp, new SchoolListHandler(this));
	}

}
