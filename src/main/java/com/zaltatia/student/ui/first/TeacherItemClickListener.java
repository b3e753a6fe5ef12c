/*
 * Passes the coach for the tapped row to YuYueActivity.selectCoach.
 */
package com.zaltatia.student.ui.first;

import android.view.View;
import android.widget.AdapterView;

final class TeacherItemClickListener implements AdapterView.OnItemClickListener {
    final YuYueActivity activity;

    TeacherItemClickListener(YuYueActivity yuyueactivity) {
        activity = yuyueactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview,
                                  View view,
                                  int p,
                                  long id) {
        // Relies on row p being coaches.get(p), so the list's rows must follow that list's order
        // one to one.
        activity.selectCoach(activity.coaches.get(p));
    }

}
