/*
 * Reads and writes YuYueActivity's fields directly: the filter panel, both subject radios,
 * subjectType, the chosen coach, dayList and drawerView.
 */
package com.zaltatia.student.ui.first;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch hides the filter panel. Changing the subject radio away from the current subjectType
 * clears the coach and resets the day list and drawer.
 */
final class YuYueFilterTouchListener implements View.OnTouchListener {
    final YuYueActivity activity;

    YuYueFilterTouchListener(YuYueActivity yuyueactivity) {
        activity = yuyueactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        activity.filterPanel.setVisibility(View.GONE);
        // A reset needs a mismatch: subjectType 3 with subject two checked resets, while
        // subjectType 2 with subject two checked changes nothing. subjectType itself is left as it
        // was.
        if (activity.subjectTwoRadio.isChecked() && activity.subjectType == 3) {
            // The coach is cleared before the list is scrolled to the top and refreshed.
            activity.coachId = "";
            activity.coachName = "";
            activity.dayList.smoothScrollToPosition(0);
            activity.dayList.startRefresh();
            activity.drawerView.reset();
        } else if (activity.subjectThreeRadio.isChecked() && activity.subjectType == 2) {
            activity.coachId = "";
            activity.coachName = "";
            activity.dayList.smoothScrollToPosition(0);
            activity.dayList.startRefresh();
            activity.drawerView.reset();
        }
        // false lets the touched view handle the event as usual.
        return false;
    }
}
