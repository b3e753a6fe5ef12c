/*
 * Binds the fragment's orders list to list rows, one row per OrderInfo showing avatar, name, price
 * and time. Rows are recycled: each inflated view carries an OrderViewHolder in its tag, so later
 * calls only rebind text and image.
 */
package com.zaltatia.student.ui.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.OrderInfo;
import com.zaltatia.student.ui.MyApp;
import com.zhougf.mytool.view.CircleImageView;

final class OrderListAdapter extends BaseAdapter {
    final OrderListFragment fragment;

    OrderListAdapter(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    public final int getCount() {
        // Reads the fragment's list live, so changes only appear after notifyDataSetChanged.
        return this.fragment.orders.size();
    }

    public final Object getItem(int position) {
        return this.fragment.orders.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        OrderInfo info = (OrderInfo) this.fragment.orders.get(position);
        View itemView;
        OrderViewHolder holder;
        // A new row is inflated and its four child views looked up once; a recycled convertView
        // reuses the holder stored in its tag.
        if (convertView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, null);
            holder = new OrderViewHolder(this);
            holder.avatar = ((CircleImageView) itemView.findViewById(R.id.avatar));
            holder.name = ((TextView) itemView.findViewById(R.id.text_name));
            holder.price = ((TextView) itemView.findViewById(R.id.text_price));
            holder.time = ((TextView) itemView.findViewById(R.id.text_time));
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (OrderViewHolder) convertView.getTag();
        }
        holder.name.setText("" + info.name);
        // The price float is shown with the yuan suffix, so 12.5 becomes "12.5 元".
        holder.price.setText(info.price + " 元");
        holder.time.setText("" + info.time);
        MyApp.displayImage(info.image, holder.avatar);
        return itemView;
    }
}
