/*
 * Shows each entry of YuYueActivity's coaches list as a single name row from
 * list_item_teacher_name. This is a separate list from the teachers list that TeacherAdapter
 * shows. It is read live on every call, so changes to coaches appear only after
 * notifyDataSetChanged.
 */
package com.zaltatia.student.ui.first;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.TeacherInfo;

final class TeacherNameAdapter extends BaseAdapter {

	final YuYueActivity activity;

	private TeacherNameAdapter(YuYueActivity activity) {
		this.activity = activity;
	}

	TeacherNameAdapter(YuYueActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final int getCount() {
		return activity.coaches.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.coaches.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		TeacherNameHolder holder;
		// Inflated and looked up once per new row; recycled rows reuse the holder stored in their
		// tag.
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_teacher_name, null);
			holder = new TeacherNameHolder(this, (byte) 0);
			holder.nameView = (TextView) view
					.findViewById(R.id.popup_teacher_name);
			view.setTag(holder);
		} else {
			holder = (TeacherNameHolder) view.getTag();
		}
		TeacherInfo info = activity.coaches.get(position);
		// Prefixing "" shows a null name as "null" rather than passing null to setText.
		holder.nameView.setText("" + info.name);
		return view;
	}
}
