/*
 * Holds the four views of one order row so OrderListAdapter looks them up once per inflated row
 * and reuses them from the view tag.
 */
package com.zaltatia.student.ui.personal;

import android.widget.TextView;

import com.zhougf.mytool.view.CircleImageView;

final class OrderViewHolder {
    public CircleImageView avatar;
    public TextView name;
    public TextView price;
    public TextView time;
    final OrderListAdapter adapter;

    OrderViewHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
