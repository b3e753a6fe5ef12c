/*
 * Shows BaoMingActivity's schools list in a ListView, one list_item_school row per entry. The list
 * is read live on every call rather than copied, so after SchoolListHandler changes it,
 * notifyDataSetChanged is needed before the rows match. Each row's views are found once and kept
 * in a SchoolHolder stored as the view's tag.
 */
package com.zaltatia.student.ui.first;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.SchoolInfo;
import com.zaltatia.student.ui.MyApp;
import com.zhougf.mytool.view.CircleImageView;

final class SchoolAdapter extends BaseAdapter {

	final BaoMingActivity activity;

	private SchoolAdapter(BaoMingActivity activity) {
		this.activity = activity;
	}

	SchoolAdapter(BaoMingActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final int getCount() {
		// Tracks the shared list directly, so the count changes as soon as the handler adds or
		// clears entries.
		return activity.schools.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.schools.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		SchoolHolder holder;
		// A new row is inflated and its views looked up once; a recycled row reuses the holder
		// from its tag and skips findViewById.
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_school, null);
			holder = new SchoolHolder(this, (byte) 0);
			holder.avatar = (CircleImageView) view.findViewById(R.id.school_avatar);
			holder.nameView = (TextView) view.findViewById(R.id.school_name);
			holder.feeView = (TextView) view.findViewById(R.id.school_cost);
			holder.addressView = (TextView) view.findViewById(R.id.school_address);
			view.setTag(holder);
		} else {
			holder = (SchoolHolder) view.getTag();
		}
		SchoolInfo info = activity.schools.get(position);
		// Prefixing "" turns a null name or address into the text "null" rather than passing null
		// to setText.
		holder.nameView.setText("" + info.name);
		holder.addressView.setText("" + info.address);
		// Fee strings 3000, 3200 and 50 give "C1：3000元，C2：3200元，每课时50元".
		holder.feeView.setText("C1：" + info.feeC1 + "元，C2：" + info.feeC2 + "元，每课时" + info.classFee + "元");

		// Runs on every bind so a recycled row does not keep the previous school's picture.
		MyApp.displayImage(info.image, holder.avatar, R.drawable.school_default);

		return view;
	}
}
