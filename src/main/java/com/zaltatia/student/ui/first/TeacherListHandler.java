/*
 * Parses a page of coaches for the selected slot into YuYueActivity.teachers. Page 1 replaces the
 * list and later pages append to it. Load-more is toggled by the page count and pageNo is
 * advanced. The handler also stores the response's "time" string in the static lastKeyword and
 * labels the filter button from the first coach. Success and failure both stop the coach list's
 * indicators.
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

final class TeacherListHandler extends TextHttpResponseHandler {

	final YuYueActivity activity;

	TeacherListHandler(YuYueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String data) {
		LogUtil.log("data:" + data);
		try {
			JSONObject rx = new JSONObject(data);

			int returnFlag = rx.getInt("returnFlag");
			String returnMsg = rx.getString("returnMsg");
			if (returnFlag == 1) {
				if (activity.pageNo == 1) {
					activity.teachers.clear();
				}
				// Read before any items, so a response without "time" throws here and adds no
				// coaches from that response.
				YuYueActivity.lastKeyword = rx.getString("time");
				JSONObject jsonObject = rx.getJSONObject("data");
				int pageNo = jsonObject.getInt("pageNo");
				int pageSize = jsonObject.getInt("pageSize");
				int totalPage = jsonObject.getInt("totalPage");
				int totalCount = jsonObject.getInt("totalCount");

				JSONArray array = jsonObject.getJSONArray("items");
				int len = array.length();
				// A missing field, or a bookingNumber or star that cannot be read as a number,
				// throws and ends the loop, keeping the coaches added before it.
				for (int i = 0; i < len; i++) {
					JSONObject iObject = array.getJSONObject(i);

					TeacherInfo info = new TeacherInfo();
					info.image = iObject.getString("image");
					info.name = iObject.getString("name");
					info.intro = iObject.getString("intro");
					info.bookingNumber = iObject.getInt("bookingNumber");
					info.classType = iObject.getString("classType");
					info.classLevel = iObject.getString("classLevel");
					info.coachId = iObject.getString("coachId");
					info.price = iObject.getString("price");
					info.star = iObject.getDouble("star");
					activity.teachers.add(info);
				}
				// pageNo 1 with totalPage 1 turns load-more off, while pageNo 1 of 2 turns it on.
				if (pageNo >= totalPage) {
					activity.coachList.setPullLoadEnable(false);
				} else {
					activity.coachList.setPullLoadEnable(true);
				}
				activity.coachList.setPullRefreshEnable(true);
				activity.coachAdapter.notifyDataSetChanged();
				// Advanced only after a parsed page, so the next load-more asks for the following
				// page.
				activity.pageNo++;
				// The label uses only the first coach; class type C1 and level 初级 give "C1 初级教练".
				// With no coaches, the button's text and visibility are left as they were.
				if (activity.teachers.size() > 0) {
					activity.filterButton.setText(activity.teachers.get(0).classType
							+ " "
							+ activity.teachers.get(0).classLevel
							+ "教练");
					activity.filterButton.setVisibility(View.VISIBLE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// rows cleared or added before the error are on screen too
			activity.coachAdapter.notifyDataSetChanged();
		}

		activity.coachList.stopLoadMore();
		activity.coachList.stopRefresh();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		throwable.printStackTrace();
		// After a failure, load-more stays off until a later successful page enables it, while
		// pull-to-refresh stays available for a retry.
		activity.coachList.stopLoadMore();
		activity.coachList.stopRefresh();
		activity.coachList.setPullLoadEnable(false);
		activity.coachList.setPullRefreshEnable(true);
	}
}
