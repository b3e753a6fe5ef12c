/*
 * Opens the photo viewer on the review's full picture list, starting at the picture whose row was
 * tapped.
 */
package com.zaltatia.student.ui.personal;

import android.view.View;

import com.zaltatia.student.other.util.AppHelper;

final class ImageClickListener implements View.OnClickListener {
	/**
	 * Index into activity.comment.pics, fixed when the listener is created; the list is read at
	 * click time.
	 */
	private final int position;
	final SeeReviewActivity activity;

	ImageClickListener(SeeReviewActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		AppHelper.openPhotoActivity(activity, activity.comment.pics,
				position);
	}
}
