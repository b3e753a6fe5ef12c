/*
 * Handles a tap on the today cell of a booking-grid row. When the slot is bookable, it marks the
 * row as selected, resets and opens the coach drawer, and stores the hour and the "today" key in
 * static YuYueActivity fields. The coach-list refresh then uses those fields.
 */
package com.zaltatia.student.ui.first;

import android.view.View;

import com.zaltatia.student.other.common.TimeInfo;
import com.zhougf.mytool.util.LogUtil;

final class TodaySlotClickListener implements View.OnClickListener {

    private final TimeInfo info;
    final TimeSlotAdapter adapter;
    private final int position;

    TodaySlotClickListener(TimeSlotAdapter adapter, TimeInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Cells with 0 or -1 are blank or already booked, so taps on them do nothing.
        if (info.today > 0) {
            TimeInfo.position = position;
            LogUtil.log("posi:" + "today" + "  time:" + position);

            adapter.activity.filterButton.setVisibility(View.GONE);
            adapter.activity.drawerView.setVisibility(View.VISIBLE);
            // The zero-duration move sets the drawer's start at minus its width, so every tap
            // plays the same 300-duration slide in to 0.
            adapter.activity.drawerView.slideTo(-adapter.activity.drawerWidth, 0);
            adapter.activity.drawerView.slideTo(0, 300);
            // Old coaches are cleared and redrawn before the refresh so the drawer never shows
            // another slot's results.
            adapter.activity.teachers.clear();
            adapter.activity.coachAdapter.notifyDataSetChanged();
            // Position 0 maps to hour 6, so position 2 gives selectedTime 8.
            YuYueActivity.selectedTime = position + 6;
            YuYueActivity.selectedDay = "today";
            adapter.activity.coachList.startRefresh();
            adapter.notifyDataSetChanged();
            adapter.activity.firstTab.setBackgroundColor(0xff3b9a46);
        }
    }
}
