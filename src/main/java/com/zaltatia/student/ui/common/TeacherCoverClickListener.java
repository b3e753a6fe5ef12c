/*
 * Opens the photo viewer on the coach's pictures at a fixed index. coachInfo.pics is read at click
 * time, so it uses whichever coachInfo the activity holds when tapped.
 */
package com.zaltatia.student.ui.common;

import android.view.View;

import com.zaltatia.student.other.util.AppHelper;

final class TeacherCoverClickListener implements View.OnClickListener {

	final TeacherInfoActivity activity;
	private final int index;

	TeacherCoverClickListener(TeacherInfoActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		AppHelper.openPhotoActivity(activity, activity.coachInfo.pics, index);
	}
}
