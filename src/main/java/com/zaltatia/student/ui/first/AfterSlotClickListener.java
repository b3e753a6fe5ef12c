/*
 * Handles a tap on the day-after cell of a booking-grid row. When the slot is bookable, it marks
 * the row as selected and opens the activity's drawer with an empty coach list. It then stores the
 * hour and the "after" day key in static YuYueActivity fields and starts a coach refresh.
 */
package com.zaltatia.student.ui.first;

import android.view.View;

import com.zaltatia.student.other.common.TimeInfo;
import com.zhougf.mytool.util.LogUtil;

final class AfterSlotClickListener implements View.OnClickListener {

    private final TimeInfo info;
    final TimeSlotAdapter adapter;
    private final int position;

    AfterSlotClickListener(TimeSlotAdapter adapter, TimeInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // A value of 0 (blank) or -1 (booked) falls through, so those cells ignore taps.
        if (info.after > 0) {
            TimeInfo.position = position;
            LogUtil.log("posi:" + "after" + "  time:" + position);

            adapter.activity.filterButton.setVisibility(View.GONE);
            adapter.activity.drawerView.setVisibility(View.VISIBLE);
            // The zero-duration move first places the drawer at minus its width, so the
            // 300-duration slide to 0 starts from the same point on every tap.
            adapter.activity.drawerView.slideTo(-adapter.activity.drawerWidth, 0);
            adapter.activity.drawerView.slideTo(0, 300);
            adapter.activity.teachers.clear();
            adapter.activity.coachAdapter.notifyDataSetChanged();
            // Row 0 is hour 6, so position 4 gives selectedTime 10.
            YuYueActivity.selectedTime = position + 6;
            YuYueActivity.selectedDay = "after";
            adapter.activity.coachList.startRefresh();
            // Redraws the grid so the newly stored TimeInfo.position row gets the green label.
            adapter.notifyDataSetChanged();
            adapter.activity.thirdTab.setBackgroundColor(0xff3b9a46);
        }
    }
}
