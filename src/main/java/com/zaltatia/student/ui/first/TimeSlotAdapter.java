/*
 * Builds the booking grid: one row per YuYueActivity.days entry, each with an hour label and cells
 * for today, tomorrow and the day after. A cell value of -1 shows as booked in grey, 0 as blank,
 * and any positive value as bookable in teal. Each bind attaches fresh click listeners holding
 * that row's TimeInfo and position. Those listeners write the static TimeInfo.position, which this
 * adapter reads to highlight the selected row's label.
 */
package com.zaltatia.student.ui.first;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.TimeInfo;
import com.zhougf.mytool.util.LogUtil;

final class TimeSlotAdapter extends BaseAdapter {

	final YuYueActivity activity;

	private TimeSlotAdapter(YuYueActivity activity) {
		this.activity = activity;
	}

	TimeSlotAdapter(YuYueActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final int getCount() {
		return activity.days.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.days.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View view, ViewGroup parent) {
		final TimeInfo info = activity.days.get(position);

		TimeSlotHolder holder;
		// Views are looked up only for a newly inflated row; recycled rows get them from the
		// TimeSlotHolder tag.
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_day, null);
			holder = new TimeSlotHolder(this, (byte) 0);
			holder.timeLabel = (TextView) view.findViewById(R.id.time_label);
			holder.todayView = (TextView) view
					.findViewById(R.id.slot_today_view);
			holder.tomorrowView = (TextView) view
					.findViewById(R.id.slot_tomorrow_view);
			holder.afterView = (TextView) view
					.findViewById(R.id.slot_after_view);
			view.setTag(holder);
		} else {
			holder = (TimeSlotHolder) view.getTag();
		}
		// Reset to grey first because a recycled row may still carry the green of a previously
		// selected row.
		holder.timeLabel.setBackgroundColor(0xFFEEEEEE);
		// TimeInfo.position is static and shared by all three day columns, so one row label is
		// highlighted whichever day was tapped.
		if (TimeInfo.position == position) {
			holder.timeLabel.setBackgroundColor(0xFF3B9A46);
		}
		// rows are hourly slots starting at 06:00
		int slot = position + 6;
		// Single-digit hours get a leading zero: position 3 gives slot 9 and "09:00", while
		// position 5 gives "11:00".
		if (slot < 10) {
			holder.timeLabel.setText("0" + slot + ":00");
		} else {
			holder.timeLabel.setText(slot + ":00");
		}
		LogUtil.log("time:" + slot + "  :" + info.today + "  :" + info.tomorrow
				+ "  :" + info.after);
		// All three branches set both text and colour, so a recycled row never keeps a previous
		// slot's state; the same holds for the other two cells.
		if (info.today == -1) {
			holder.todayView.setText("已预约");
			holder.todayView.setBackgroundColor(0xff888888);
		} else if (info.today == 0) {
			holder.todayView.setText("");
			holder.todayView.setBackgroundColor(0xFFEEEEEE);
		} else {
			holder.todayView.setText("预约");
			holder.todayView.setBackgroundColor(0xFF26A69A);
		}

		if (info.tomorrow == -1) {
			holder.tomorrowView.setText("已预约");
			holder.tomorrowView.setBackgroundColor(0xff888888);
		} else if (info.tomorrow == 0) {
			holder.tomorrowView.setText("");
			holder.tomorrowView.setBackgroundColor(0xFFEEEEEE);
		} else {
			holder.tomorrowView.setText("预约");
			holder.tomorrowView.setBackgroundColor(0xFF26A69A);
		}

		if (info.after == -1) {
			holder.afterView.setText("已预约");
			holder.afterView.setBackgroundColor(0xff888888);
		} else if (info.after == 0) {
			holder.afterView.setText("");
			holder.afterView.setBackgroundColor(0xFFEEEEEE);
		} else {
			holder.afterView.setText("预约");
			holder.afterView.setBackgroundColor(0xFF26A69A);
		}
		// New listeners are made on every bind so they refer to this row's info and position, not
		// to the row the view was recycled from.
		holder.todayView.setOnClickListener(new TodaySlotClickListener(this,
				info, position));
		holder.tomorrowView.setOnClickListener(new TomorrowSlotClickListener(
				this, info, position));
		holder.afterView.setOnClickListener(new AfterSlotClickListener(this,
				info, position));
		return view;
	}
}
