/*
 * Parses one page of collected teachers from a JSON reply and merges it into CollectionActivity's
 * list, then updates the pull-to-refresh list view. It shares pageNo, collectionItems, listView
 * and adapter with the activity: pageNo 1 replaces the list, any later page is appended, and
 * pageNo advances only after a page is accepted. Both success and failure stop the refresh and
 * load-more indicators so the list never stays in a loading state.
 */
package com.zaltatia.student.ui.personal;

import android.view.View;

import com.zaltatia.student.other.common.TeacherInfo;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CollectionLoadHandler extends TextHttpResponseHandler {
	final CollectionActivity activity;

	CollectionLoadHandler(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		LogUtil.log("data:" + responseString);
		try {
			// A reply that is not valid JSON, or lacks returnFlag or returnMsg, throws here and
			// goes straight to the catch block with the list untouched.
			JSONObject object = new JSONObject(responseString);
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			if (returnFlag == 1) {
				// the first page replaces the list instead of appending to it
				if (activity.pageNo == 1) {
					activity.collectionItems.clear();
				}
				object = object.getJSONObject("data");
				// Only pageNo and totalPage from this block are used below; they come from the
				// reply rather than from the activity's counter.
				int pageNo = object.getInt("pageNo");
				int pageSize = object.getInt("pageSize");
				int totalPage = object.getInt("totalPage");
				int totalCount = object.getInt("totalCount");
				JSONArray array = object.getJSONArray("items");
				int count = array.length();
				TeacherInfo teacher;
				// Any item missing one of these keys throws mid-loop, leaving the teachers added
				// before it in the list.
				for (int i = 0; i < count; i++) {
					object = array.getJSONObject(i);
					teacher = new TeacherInfo();
					teacher.image = object.getString("image");
					teacher.name = object.getString("name");
					teacher.intro = object.getString("intro");
					teacher.bookingNumber = object.getInt("bookingNumber");
					teacher.classType = object.getString("classType");
					teacher.classLevel = object.getString("classLevel");
					teacher.coachId = object.getString("coachId");
					activity.collectionItems.add(teacher);
				}
				// The last page disables pull-to-load: with pageNo 3 and totalPage 3 no more pages
				// are asked for, with pageNo 2 and totalPage 3 loading stays on.
				if (pageNo >= totalPage) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
				activity.listView.setPullRefreshEnable(true);
				activity.adapter.notifyDataSetChanged();
				// Advanced only when returnFlag is 1, so a rejected or malformed reply makes the
				// next request ask for the same page again.
				activity.pageNo++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// rows cleared or added before the error are on screen too
			activity.adapter.notifyDataSetChanged();
		}
		// Runs on every success path, including returnFlag other than 1 and a parse error, so both
		// indicators always end.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		// An empty result hides the whole list view rather than showing an empty list.
		if (activity.collectionItems.size() > 0) {
			activity.listView.setVisibility(View.VISIBLE);
		} else {
			activity.listView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Neither the list nor pageNo changes on failure, and both pull gestures are re-enabled so
		// the user can retry the same page.
		throwable.printStackTrace();
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.listView.setPullRefreshEnable(true);
		activity.listView.setPullLoadEnable(true);
	}
}
