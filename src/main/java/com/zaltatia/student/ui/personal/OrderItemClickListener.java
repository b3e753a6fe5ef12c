/*
 * Opens the order detail screen for a tapped row of an OrderListFragment, passing the order and
 * the list type as extras and asking for a result so the fragment can react when the detail screen
 * closes.
 */
package com.zaltatia.student.ui.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.student.other.common.OrderInfo;
import com.zaltatia.student.other.util.AppHelper;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListFragment fragment;

    OrderItemClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Click positions run one ahead of orders, so position 0 is ignored and position 3 opens
        // orders[2]; lists whose type is 0 never open details.
        if ((position > 0) && (this.fragment.type != 0)) {
            this.fragment.intent = new Intent(this.fragment.getActivity(), OrderInfoActivity.class);
            this.fragment.intent.putExtra("info", (OrderInfo) this.fragment.orders.get(position - 1));
            this.fragment.intent.putExtra("type", this.fragment.type);
            this.fragment.startActivityForResult(this.fragment.intent, 1);
            AppHelper.animateForward(this.fragment.getActivity());
        }
    }
}
