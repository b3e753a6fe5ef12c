/*
 * Opens the photo viewer for one comment's pictures at a fixed index. The comment is captured when
 * its thumbnail is built, so the click always uses that thumbnail's comment, not whatever the
 * activity's list holds later.
 */
package com.zaltatia.student.ui.common;

import android.view.View;

import com.zaltatia.student.other.common.CommentInfo;
import com.zaltatia.student.other.util.AppHelper;

final class CommentPicClickListener implements View.OnClickListener {

	final CommentListAdapter adapter;
	private final CommentInfo comment;
	private final int index;

	CommentPicClickListener(CommentListAdapter adapter, CommentInfo comment, int index) {
		this.adapter = adapter;
		this.comment = comment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		AppHelper.openPhotoActivity(adapter.activity, comment.pics, index);
	}
}
