/*
 * Handler tied to the looper of the thread that creates it; a message with what 0 starts a refresh
 * of the fragment's listView, and any other code is ignored.
 */
package com.zaltatia.student.ui.personal;

import android.os.Handler;
import android.os.Message;

/**
 * 订单页切换到空列表时刷新
 */
final class OrderListHandler extends Handler {

    final OrderListFragment fragment;

    OrderListHandler(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                fragment.listView.startRefresh();
                break;
        }
    }
}
