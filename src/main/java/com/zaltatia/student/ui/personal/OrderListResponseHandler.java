/*
 * Handles the order-list reply: parses the JSON, fills or extends the fragment's orders and paging
 * state, then stops the list's refresh and load-more indicators and shows or hides the empty text.
 */
package com.zaltatia.student.ui.personal;

import android.view.View;

import com.zaltatia.student.other.common.OrderInfo;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderListResponseHandler extends TextHttpResponseHandler {
    final OrderListFragment fragment;

    OrderListResponseHandler(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtil.log("data:" + responseString);
        // loading is cleared on every success, whatever the returnFlag.
        this.fragment.loading = false;
        try {
            JSONObject json = new JSONObject(responseString);
            int returnFlag = json.getInt("returnFlag");
            // returnMsg
            json.getString("returnMsg");
            // Only returnFlag 1 changes the list; any other value keeps the orders but still
            // reaches the indicator and empty-view updates below.
            if (returnFlag == 1) {
                if (this.fragment.page == 1) {
                    // Page 1 means a refresh, so old rows are dropped; later pages append.
                    this.fragment.orders.clear();
                }
                JSONObject data = json.getJSONObject("data");
                int pageNo = data.getInt("pageNo");
                data.getInt("pageSize");
                int totalPage = data.getInt("totalPage");
                data.getInt("totalCount");
                JSONArray items = data.getJSONArray("items");
                int count = items.length();
                for (int index = 0; index < count; index++) {
                    JSONObject item = items.getJSONObject(index);
                    OrderInfo info = new OrderInfo();
                    info.orderId = item.getString("orderId");
                    info.itemId = item.getString("itemId");
                    info.name = item.getString("name");
                    info.image = item.getString("image");
                    info.time = item.getString("time");
                    info.phone = item.getString("phone");
                    info.type = item.getInt("type");
                    // The server's double is narrowed to float for display.
                    info.price = (float) item.getDouble("price");
                    LogUtil.log("price:" + info.price);
                    this.fragment.orders.add(info);
                }
                // pageNo 2 of totalPage 3 leaves hasMore true; pageNo 3 of 3 turns load-more off.
                if (pageNo >= totalPage) {
                    this.fragment.hasMore = false;
                } else {
                    this.fragment.hasMore = true;
                }
                this.fragment.listView.setPullRefreshEnable(true);
                this.fragment.listView.setPullLoadEnable(this.fragment.hasMore);
                this.fragment.adapter.notifyDataSetChanged();
                // Page advances only after a good page, so a failed load-more asks for the same
                // page again.
                this.fragment.page = (1 + this.fragment.page);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // rows cleared or added before the error are on screen too
            this.fragment.adapter.notifyDataSetChanged();
        }
        this.fragment.listView.stopRefresh();
        this.fragment.listView.stopLoadMore();
        // The empty text follows the list size after every success, including an error reply or a
        // parse failure.
        if (this.fragment.orders.size() <= 0) {
            this.fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * A network failure keeps orders, page and loading unchanged; it only stops the indicators and
     * restores the pull settings.
     */
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        throwable.printStackTrace();
        this.fragment.listView.stopRefresh();
        this.fragment.listView.stopLoadMore();
        this.fragment.listView.setPullRefreshEnable(true);
        this.fragment.listView.setPullLoadEnable(this.fragment.hasMore);
    }
}
