/*
 * Holds the hour label and the three day cells of one booking-grid row so TimeSlotAdapter can find
 * them once and reuse them from the row's tag.
 */
package com.zaltatia.student.ui.first;

import android.widget.TextView;

final class TimeSlotHolder {

    final TimeSlotAdapter adapter;

    private TimeSlotHolder(TimeSlotAdapter adapter) {
        this.adapter = adapter;
    }

    TimeSlotHolder(TimeSlotAdapter adapter, byte unused) {
        this(adapter);
    }

    public TextView timeLabel;
    public TextView todayView;
    public TextView tomorrowView;
    public TextView afterView;
}
