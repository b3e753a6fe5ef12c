/*
 * Handles a tap on the tomorrow cell of a booking-grid row. When the slot is bookable, it records
 * the row in TimeInfo.position, opens the coach drawer with an emptied list, and stores the hour
 * and the "tomorrow" day key in static YuYueActivity fields before starting the coach refresh.
 */
package com.zaltatia.student.ui.first;

import android.view.View;

import com.zaltatia.student.other.common.TimeInfo;
import com.zhougf.mytool.util.LogUtil;

final class TomorrowSlotClickListener implements View.OnClickListener {

    private final TimeInfo info;
    final TimeSlotAdapter adapter;
    private final int position;

    TomorrowSlotClickListener(TimeSlotAdapter adapter, TimeInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Zero means no slot and -1 means booked, so only positive values react.
        if (info.tomorrow > 0) {
            TimeInfo.position = position;
            LogUtil.log("posi:" + "tomorrow" + "  time:" + position);

            adapter.activity.filterButton.setVisibility(View.GONE);
            adapter.activity.drawerView.setVisibility(View.VISIBLE);
            // Placing the drawer at minus its width with zero duration gives the 300-duration
            // slide to 0 a fixed starting point.
            adapter.activity.drawerView.slideTo(-adapter.activity.drawerWidth, 0);
            adapter.activity.drawerView.slideTo(0, 300);
            adapter.activity.teachers.clear();
            adapter.activity.coachAdapter.notifyDataSetChanged();
            // Position 7 gives selectedTime 13, since row 0 is hour 6.
            YuYueActivity.selectedTime = position + 6;
            YuYueActivity.selectedDay = "tomorrow";
            adapter.activity.coachList.startRefresh();
            // Redrawing the grid moves the green label highlight to this row.
            adapter.notifyDataSetChanged();
            adapter.activity.secondTab.setBackgroundColor(0xff3b9a46);
        }

    }
}
