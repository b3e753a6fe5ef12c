/*
 * Any touch on the schedule list hides the drawer view; returning false lets the list still handle
 * the event for scrolling and taps.
 */
package com.zaltatia.student.ui.first;

import android.view.MotionEvent;
import android.view.View;

final class YuYueTouchListener implements View.OnTouchListener {

	final YuYueActivity activity;

	YuYueTouchListener(YuYueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		activity.drawerView.hide();
		return false;
	}

}
