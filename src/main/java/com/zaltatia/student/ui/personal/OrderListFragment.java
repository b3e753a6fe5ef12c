/*
 * Shows one type of order as a paged, pull-to-refresh list and requests pages from the server. The
 * paging state passed to the constructor is shared with the adapter, the click listener and
 * OrderListResponseHandler, which read and update these fields directly. A refresh resets page to
 * 1; the response handler clears the list for page 1, appends the items and advances page, so
 * load-more asks for the next page.
 */
package com.zaltatia.student.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.ui.BaseFragment;
import com.zaltatia.student.ui.MyApp;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.util.LogUtil;
import com.zhougf.mytool.view.XListView;
import com.zhougf.mytool.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单项
 * OrderListFragment
 */
public final class OrderListFragment extends BaseFragment implements View.OnClickListener, XListViewListener {
    OrderListAdapter adapter;
    TextView emptyView;
    public Handler handler = new OrderListHandler(this);
    Intent intent;
    XListView listView;
    /**
     * The constructor replaces this initial ArrayList with the caller's list, so the fragment and
     * its creator hold the same list object.
     */
    List orders = new ArrayList();
    boolean hasMore;
    boolean loading;
    int page;
    int type;

    public OrderListFragment(List orders, boolean hasMore, boolean loading, int page, int type) {
        this.orders = orders;
        this.hasMore = hasMore;
        this.loading = loading;
        this.page = page;
        this.type = type;
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_order, null);
    }

    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.listView = ((XListView) view.findViewById(R.id.list));
        this.emptyView = ((TextView) view.findViewById(R.id.text_empty));
        this.emptyView.setVisibility(View.GONE);
        this.listView.setXListViewListener(this);
        this.listView.setOnItemClickListener(new OrderItemClickListener(this));
        this.adapter = new OrderListAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setPullRefreshEnable(true);
        // Load-more is offered only when the passed-in state says more pages exist.
        this.listView.setPullLoadEnable(this.hasMore);
        // An empty type-1 list starts a refresh at once; other types with no orders and no load in
        // progress show the empty text instead.
        if ((this.type == 1) && (this.orders.size() <= 0)) {
            this.emptyView.setVisibility(View.GONE);
            this.listView.startRefresh();
            return;
        }
        if ((!this.loading) && (this.orders.size() <= 0)) {
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * 订单详情返回的结果
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK from the detail screen restarts the list refresh; other result codes
            // leave the list as it is.
            this.listView.startRefresh();
        }
    }

    public final void onClick(View view) {
        view.getId();
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * 下拉刷新
     */
    @Override
    public final void onRefresh() {
        // Page 1 tells the response handler to clear orders before adding the new rows.
        this.page = 1;
        loadOrders();
    }

    /**
     * 加载更多
     */
    @Override
    public final void onLoadMore() {
        // Uses the current page, which the handler has already advanced past the last page it
        // loaded.
        loadOrders();
    }

    private void loadOrders() {
        // Request body with a fixed page size of 10, every value written as a JSON string; page 2
        // of type 1 gives "pageNo":"2" and "type":"1".
        String str = String.format("{\"userId\":\"%s\",\"pageNo\":\"%s\",\"pageSize\":\"%s\",\"type\":\"%s\"}",
                new Object[]{MyApp.userInfo.userId, Integer.valueOf(this.page), Integer.valueOf(10), Integer.valueOf(this.type)});
        LogUtil.log("p:" + str);
        String encrypt;
        try {
            // If encryption throws, a toast is shown and no request is sent.
            encrypt = TripleDesEncryptor.encrypt(str);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("加密失败");
            return;
        }
        // 参数
        RequestParams params = new RequestParams();
        params.put("params", encrypt);
        // 请求订单列表接口
        AsyncHttpHelper.post("queryOrder.do", params, new OrderListResponseHandler(this));
    }
}
