/*
 * Parses one review from a JSON reply into SeeReviewActivity.comment, including its list of
 * picture URLs, and asks the activity to display it. On a rejected reply the activity is closed
 * instead; in every case the server's message is toasted when it could be read, and the progress
 * dialog is dismissed.
 */
package com.zaltatia.student.ui.personal;

import com.zaltatia.student.other.common.CommentInfo;
import com.zaltatia.student.other.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentLoadHandler extends TextHttpResponseHandler {
	final SeeReviewActivity activity;

	CommentLoadHandler(SeeReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		LogUtil.log("data:" + responseString);
		try {
			JSONObject object = new JSONObject(responseString);
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			if (returnFlag == 1) {
				// A new CommentInfo replaces any earlier one, so the activity always shows the
				// latest reply alone.
				object = object.getJSONObject("comment");
				activity.comment = new CommentInfo();
				activity.comment.commentTime = object
						.getString("commentTime");
				activity.comment.commentContent = object
						.getString("commentContent");
				activity.comment.commentStar = object.getInt("commentStar");
				JSONArray array = object.getJSONArray("commentPics");
				int count = array.length();
				// Each picture entry is an object whose "pic" string is added in reply order;
				// ImageClickListener later opens these by index.
				for(int i=0;i<count;i++){
					object = array.getJSONObject(i);
					activity.comment.pics.add(object.getString("pic"));
				}
				// Called only after the text, stars and all picture URLs are filled in, so the
				// display sees a complete comment.
				SeeReviewActivity.showComment(activity);
			} else {
				// A returnFlag other than 1 leaves the screen, since there is no review to show.
				activity.onBackPressed();
			}
			// Shown for both outcomes; a parse error skips it, so malformed replies give no toast.
			ToastUtil.showToast(returnMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after success, rejection and parse errors alike; the null and isShowing checks let
		// it run even if the dialog was never shown or already closed.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// A transport failure only logs and dismisses the dialog; the screen stays open with
		// nothing shown.
		throwable.printStackTrace();
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
