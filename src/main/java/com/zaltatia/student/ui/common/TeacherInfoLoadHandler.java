/*
 * Parses the coach detail response into a new TeacherInfo on the activity. When the coach has
 * comments, it also parses the first listed comment into activity.latestComment. It then calls
 * TeacherInfoActivity.showTeacherInfo to display them. A returnFlag other than 1 shows returnMsg
 * and leaves through onBackPressed. Every path dismisses the progress dialog if it is showing,
 * while network failures and parse errors only print a stack trace.
 */
package com.zaltatia.student.ui.common;

import com.zaltatia.student.other.common.CommentInfo;
import com.zaltatia.student.other.common.TeacherInfo;
import com.zaltatia.student.other.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TeacherInfoLoadHandler extends TextHttpResponseHandler {

	final TeacherInfoActivity activity;

	TeacherInfoLoadHandler(TeacherInfoActivity activity) {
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
				JSONObject jsonData = json.getJSONObject("data");

				int cmtNum = jsonData.getInt("commentNumber");
				// coachInfo is replaced before any field is read. A JSONException below therefore
				// leaves a partly filled object on the activity and skips showTeacherInfo.
				activity.coachInfo = new TeacherInfo();
				// The coach id is copied from activity.teacher, not read from the response.
				activity.coachInfo.coachId = activity.teacher.coachId;
				activity.coachInfo.name = jsonData.getString("name");
				activity.coachInfo.phone = jsonData.getString("phone");
				activity.coachInfo.schoolName = jsonData.getString("schoolName");
				activity.coachInfo.image = jsonData.getString("image");
				activity.coachInfo.classType = jsonData.getString("classType");
				activity.coachInfo.classLevel = jsonData.getString("classLevel");
				activity.coachInfo.intro = jsonData.getString("coachIntro");
				activity.coachInfo.coachDeclaration = jsonData.getString("coachDeclaration");
				activity.coachInfo.degreeOfSatisfaction = jsonData.getString("degreeOfSatisfaction");
				activity.coachInfo.bookingNumber = jsonData.getInt("bookingNumber");
				activity.coachInfo.commentNumber = jsonData.getInt("commentNumber");
				// Every field is required, because a get method throws JSONException when its key
				// is missing or has the wrong type. star is read as a double, while bookingNumber,
				// commentNumber and collection are ints.
				activity.coachInfo.star = jsonData.getDouble("star");
				activity.coachInfo.collection = jsonData.getInt("collection");
				activity.coachInfo.coachInfoURL = jsonData.getString("coachInfoURL");

				// Each entry is an object whose "pic" URL is appended, in order, to the new
				// coachInfo.pics.
				JSONArray jsonCoachPics = jsonData.getJSONArray("pics");
				int coachPicCount = jsonCoachPics.length();
				for (int i = 0; i < coachPicCount; i++) {
					JSONObject jsonCoachPic = jsonCoachPics.getJSONObject(i);
					activity.coachInfo.pics.add(jsonCoachPic.getString("pic"));
				}

				// When commentNumber is 0 this block is skipped and latestComment keeps whatever
				// value it already had.
				if (cmtNum > 0) {
					JSONObject jsonCmtList = jsonData.getJSONObject("commentList");
					// With a positive count, commentList.items must hold at least one element;
					// otherwise getJSONObject(0) throws and showTeacherInfo is skipped.
					JSONObject jsonCmt = jsonCmtList.getJSONArray("items").getJSONObject(0);
					activity.latestComment = new CommentInfo();
					activity.latestComment.personAvatar = jsonCmt.getString("personAvatar");
					activity.latestComment.name = jsonCmt.getString("name");
					activity.latestComment.commentTime = jsonCmt.getString("commentTime");
					activity.latestComment.commentContent = jsonCmt.getString("commentContent");
					activity.latestComment.commentStar = jsonCmt.getInt("commentStar");
					JSONArray jsonCmtPics = jsonCmt.getJSONArray("commentPics");
					int commentPicCount = jsonCmtPics.length();
					for (int i = 0; i < commentPicCount; i++) {
						JSONObject jsonCmtPic = jsonCmtPics.getJSONObject(i);
						activity.latestComment.pics.add(jsonCmtPic.getString("pic"));
					}
				}

				// Reached only after every field above has parsed.
				TeacherInfoActivity.showTeacherInfo(activity);
			} else {
				ToastUtil.showToast(returnMsg);
				// An error flag both shows the message and closes the screen, with no data shown.
				activity.onBackPressed();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after success, an error flag or a parse error, so the dialog never stays up once a
		// response has arrived.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		throwable.printStackTrace();

		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
