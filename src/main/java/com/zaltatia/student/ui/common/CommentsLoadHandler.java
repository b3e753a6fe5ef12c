/*
 * Parses one page of comments into CommontsActivity.comments and updates the pull-to-refresh list.
 * Page 1 replaces the list and later pages append to it. activity.pageNo advances only after a
 * page parses fully. Every outcome, success, error flag, parse error or network failure, stops the
 * list's refresh and load-more indicators.
 */
package com.zaltatia.student.ui.common;

import com.zaltatia.student.other.common.CommentInfo;
import com.zaltatia.student.other.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentsLoadHandler extends TextHttpResponseHandler {

	final CommontsActivity activity;

	CommentsLoadHandler(CommontsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		LogUtil.log("data:" + responseString);

		try {
			JSONObject json = new JSONObject(responseString);
			int returnFlag = json.getInt("returnFlag");
			String returnMsg = json.getString("returnMsg");
			if (returnFlag == 1) {
				// activity.pageNo is the page that was requested; 1 means a refresh, so the old
				// rows are dropped before the new ones are added.
				if (activity.pageNo == 1) {
					activity.comments.clear();
				}

				// All keys are read with get methods, so a missing field or a wrong type throws
				// JSONException and stops parsing partway through.
				JSONObject jsonData = json.getJSONObject("data");
				int pageNo = jsonData.getInt("pageNo");
				int pageSize = jsonData.getInt("pageSize");
				int totalPage = jsonData.getInt("totalPage");
				int totalCount = jsonData.getInt("totalCount");

				JSONArray jsonItems = jsonData.getJSONArray("items");
				int count = jsonItems.length();
				for (int i = 0; i < count; i++) {
					JSONObject jsonCmt = jsonItems.getJSONObject(i);
					CommentInfo comment = new CommentInfo();

					comment.personAvatar = jsonCmt.getString("personAvatar");
					comment.name = jsonCmt.getString("name");
					comment.commentTime = jsonCmt.getString("commentTime");
					comment.commentContent = jsonCmt.getString("commentContent");
					comment.commentStar = jsonCmt.getInt("commentStar");
					// Each comment's pictures arrive as objects holding a "pic" URL and are
					// flattened, in order, into comment.pics.
					JSONArray jsonCmtPics = jsonCmt.getJSONArray("commentPics");
					int picCount = jsonCmtPics.length();
					for (int j = 0; j < picCount; j++) {
						JSONObject jsonCmtPic = jsonCmtPics.getJSONObject(j);
						comment.pics.add(jsonCmtPic.getString("pic"));
					}

					activity.comments.add(comment);
				}

				// Load-more is offered only while the server's page number is below totalPage.
				// Page 3 of 3 turns it off; page 2 of 3 turns it on.
				if (pageNo >= totalPage) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}

				activity.listView.setPullRefreshEnable(true);
				activity.adapter.notifyDataSetChanged();
				// This runs only after a full parse; an error flag or a parse error leaves pageNo
				// unchanged.
				activity.pageNo++;
			} else {
				ToastUtil.showToast(returnMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// rows cleared or added before the error are on screen too
			activity.adapter.notifyDataSetChanged();
		}

		// These run after success, an error flag and a parse error alike.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		throwable.printStackTrace();
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		// After a network failure, refresh stays available but load-more is turned off until a
		// later successful page turns it back on.
		activity.listView.setPullRefreshEnable(true);
		activity.listView.setPullLoadEnable(false);
	}
}
