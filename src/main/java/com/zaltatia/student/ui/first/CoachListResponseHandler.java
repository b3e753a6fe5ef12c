/*
 * Handles the reply to YuYueActivity's first request by filling the recent-coach button and the
 * coach choices, then starting the schedule load. After any successful HTTP reply, whether or not
 * parsing works, it dismisses the progress dialog and calls dayList.startRefresh, which chains
 * into the activity's onRefresh. An HTTP failure dismisses the dialog and leaves the screen.
 */
package com.zaltatia.student.ui.first;

import android.view.View;

import com.zaltatia.student.other.common.TeacherInfo;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CoachListResponseHandler extends TextHttpResponseHandler {

	final YuYueActivity activity;

	CoachListResponseHandler(YuYueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String response) {
		LogUtil.log("data:" + response);
		try {
			JSONObject object = new JSONObject(response);
			int returnCode = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			// Only a returnFlag of 1 updates the views; any other value skips straight to the
			// dialog and refresh steps below.
			if (returnCode == 1) {
				JSONArray recently = object.getJSONArray("recently");
				JSONArray collection = object.getJSONArray("collection");

				if (recently.length() > 0) {
					// Only the first entry of recently is used; object is reused to hold each
					// nested item.
					object = recently.getJSONObject(0);
					activity.recentCoach = new TeacherInfo();
					activity.recentCoach.name = object.getString("coachName");
					activity.recentCoach.coachId = object.getString("coachId");
					activity.recentCoachButton
							.setText(activity.recentCoach.name);
					activity.recentCoachButton.setVisibility(View.VISIBLE);
				} else {
					activity.recentCoachButton.setVisibility(View.INVISIBLE);
				}
				int num = collection.length();
				// A leading entry with an empty coachId goes in before the server's coaches, and
				// selectCoach treats an empty coachId as no coach filter. coaches is appended to,
				// not cleared.
				TeacherInfo all = new TeacherInfo();
				all.name = "不限";
				all.coachId = "";
				activity.coaches.add(all);
				for (int i = 0; i < num; i++) {
					object = collection.getJSONObject(i);
					TeacherInfo teacher = new TeacherInfo();
					teacher.name = object.getString("coachName");
					teacher.coachId = object.getString("coachId");
					activity.coaches.add(teacher);
				}
				activity.timeAdapter.notifyDataSetChanged();
				activity.confirmButton.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (activity.progressDialog != null && activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}

		activity.dayList.startRefresh();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String errorResponse, Throwable e) {
		e.printStackTrace();
		
		if (activity.progressDialog != null && activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
		activity.onBackPressed();
	}
}
