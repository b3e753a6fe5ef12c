/*
 * Rebuilds YuYueActivity.days from three parallel arrays in the response, one TimeInfo per index
 * joining its today, tomorrow and after values, then redraws the grid. There is no paging, so each
 * successful response replaces the whole grid. Success and failure both stop the day list's
 * refresh and load-more indicators.
 */
package com.zaltatia.student.ui.first;

import com.zaltatia.student.other.common.TimeInfo;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TimeSlotsHandler extends TextHttpResponseHandler {

	final YuYueActivity activity;

	TimeSlotsHandler(YuYueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String data) {
		LogUtil.log("data:" + data);
		try {
			JSONObject rx = new JSONObject(data);

			int returnFlag = rx.getInt("returnFlag");
			String returnMsg = rx.getString("returnMsg");
			// Only returnFlag 1 rebuilds the grid; other values keep the old rows.
			if (returnFlag == 1) {
				activity.days.clear();
				JSONArray today = rx.getJSONArray("today");
				JSONArray tomorrow = rx.getJSONArray("tomorrow");
				JSONArray after = rx.getJSONArray("after");
				// The row count comes from today alone; 16 entries give rows 06:00 to 21:00. A
				// shorter tomorrow or after array throws at its first missing index, keeping the
				// rows built before it.
				int len = today.length();
				for (int i = 0; i < len; i++) {
					TimeInfo td = new TimeInfo();
					td.today = today.getInt(i);
					td.tomorrow = tomorrow.getInt(i);
					td.after = after.getInt(i);
					activity.days.add(td);
				}
				activity.dayAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// rows cleared or added before the error are on screen too
			activity.dayAdapter.notifyDataSetChanged();
		}

		activity.dayList.stopLoadMore();
		activity.dayList.stopRefresh();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		throwable.printStackTrace();
        activity.dayList.stopLoadMore();
        activity.dayList.stopRefresh();
	}
}
