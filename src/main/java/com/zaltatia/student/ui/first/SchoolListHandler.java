/*
 * Merges one page of the school-list response into BaoMingActivity state. Page 1 replaces the
 * schools, and later pages append to them. Load-more stays enabled only while pages remain, and
 * the activity's pageNo is advanced for the next request. Success and failure both stop the list's
 * refresh and load-more indicators.
 */
package com.zaltatia.student.ui.first;

import android.view.View;

import com.zaltatia.student.other.common.SchoolInfo;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SchoolListHandler extends TextHttpResponseHandler {

	final BaoMingActivity activity;

	SchoolListHandler(BaoMingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, final String data) {
		LogUtil.log("data:" + data);
		try {
		    JSONObject rx = new JSONObject(data);

		    // Only returnFlag 1 changes the list. Any other value goes straight to stopping the
		    // indicators and leaves the current rows in place.
		    int returnFlag = rx.getInt("returnFlag");
		    String returnMsg = rx.getString("returnMsg");
		    if (returnFlag == 1) {
		        // Page 1 means a fresh search or pull-to-refresh, so old rows are dropped first.
		        if (activity.pageNo == 1) {
		            activity.schools.clear();
		        }

		        JSONObject jsonObject = rx.getJSONObject("data");
		        int pageNo = jsonObject.getInt("pageNo");
		        int pageSize = jsonObject.getInt("pageSize");
		        int totalPage = jsonObject.getInt("totalPage");
		        int totalCount = jsonObject.getInt("totalCount");

		        JSONArray array = jsonObject.getJSONArray("items");
		        int len = array.length();
		        // A missing field in any item throws JSONException and ends the loop, which keeps
		        // the items added before it.
		        for (int i = 0; i < len; i++) {
		            JSONObject iObject = array.getJSONObject(i);

		            SchoolInfo info = new SchoolInfo();
		            info.image = iObject.getString("image");
		            info.name = iObject.getString("name");
		            info.feeC1 = iObject.getString("feeC1");
		            info.feeC2 = iObject.getString("feeC2");
		            info.classFee = iObject.getString("classFee");
		            info.address = iObject.getString("address");
		            info.drivingSchoolId = iObject.getString("drivingSchoolId");

		            activity.schools.add(info);
		        }
		        // pageNo 3 of totalPage 3 turns load-more off, while pageNo 2 of 3 leaves it on.
		        if (pageNo >= totalPage) {
		            activity.listView.setPullLoadEnable(false);
		        } else {
		            activity.listView.setPullLoadEnable(true);
		        }
		        activity.listView.setPullRefreshEnable(true);
		        activity.adapter.notifyDataSetChanged();
		        // Advanced only after a parsed page, so a failed request leaves the same page
		        // number for the next try.
		        activity.pageNo++;
		    }
		} catch (JSONException e) {
		    e.printStackTrace();
		    // rows cleared or added before the error are on screen too
		    activity.adapter.notifyDataSetChanged();
		}

		activity.listView.stopRefresh();
        activity.listView.stopLoadMore();

        // Runs on every success path, including a non-1 returnFlag; an empty list hides the
        // ListView altogether.
        if (activity.schools.size() <= 0) {
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.listView.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		throwable.printStackTrace();
		// After a failure, load-more stays off until a later successful page turns it back on,
		// while pull-to-refresh remains available.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.listView.setPullRefreshEnable(true);
		activity.listView.setPullLoadEnable(false);
	}
}
