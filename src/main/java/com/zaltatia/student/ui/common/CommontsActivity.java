/*
 * Lists all comments on one coach, ten per page, from commentList.do. The coach comes from the
 * "coachId" extra and the requester from MyApp.userInfo, which must be set; each request's JSON is
 * encrypted and posted, with a CommentsLoadHandler taking the reply. A refresh resets pageNo to 1
 * before loading, while load more sends the current pageNo.
 */
package com.zaltatia.student.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.util.LogUtil;
import com.zhougf.mytool.view.XListView;
import com.zhougf.mytool.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练的全部评价
 */
public class CommontsActivity extends BaseActivity implements View.OnClickListener, XListViewListener {

	private ImageView backButton;

	XListView listView;
	CommentListAdapter adapter;

	List comments = new ArrayList();
	/**
	 * Page index starting at 1, sent with every request.
	 */
	int pageNo = 1;
	private String coachId;

	int itemWidth;
	int itemHeight;
	float density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonts);

		backButton = (ImageView) findViewById(R.id.iv_back);
		listView = (XListView) findViewById(R.id.list_view);

		coachId = getIntent().getStringExtra("coachId");
		density = DeviceUtil.getDensity(this);
		// Four items fit across the screen after 50 dp of margins and gaps: e.g. 1080 px at
		// density 3 gives (1080 - 150) / 4 = 232 px each after truncation.
		itemWidth = (int) ((DeviceUtil.getScreenWidth(this) - 50.0f * density) / 4.0f);
		// Items are square.
		itemHeight = itemWidth;

		backButton.setOnClickListener(this);
		// Load more starts disabled.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		adapter = new CommentListAdapter(this);
		listView.setAdapter(adapter);
		listView.startRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back transition plays for both the back key and the header image, since onClick
		// routes here too.
		super.onBackPressed();
		AppHelper.animateBack(this);
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		loadComments();
	}

	@Override
	public void onLoadMore() {
		loadComments();
	}

	private void loadComments() {
		// Every value is sent as a quoted string, e.g.
		// {"userId":"u1","coachId":"c9","pageNo":"1","pageSize":"10"}; ids are inserted as they
		// are, without escaping.
		String p = String.format(
				"{\"userId\":\"%s\",\"coachId\":\"%s\",\"pageNo\":\"%s\",\"pageSize\":\"%s\"}",
				MyApp.userInfo.userId, coachId, pageNo, 10);
		LogUtil.log("p:" + p);
		RequestParams rp = new RequestParams();
		try {
			rp.put("params", TripleDesEncryptor.encrypt(p));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("加密失败");
			// No reply will arrive, so both loading indicators are stopped here.
			listView.stopRefresh();
			listView.stopLoadMore();
			return;
		}
		AsyncHttpHelper.post("commentList.do", rp, new CommentsLoadHandler(this));
	}
}
