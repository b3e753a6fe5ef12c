/*
 * Holds the views of one comment row. CommentListAdapter looks them up once when it inflates the
 * row and reuses them each time the row is rebound to another comment.
 */
package com.zaltatia.student.ui.common;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zhougf.mytool.view.CircleImageView;

final class CommentViewHolder {

	public CircleImageView avatar;
	public RatingBar ratingBar;
	public TextView nameText;
	public TextView timeText;
	public TextView contentText;
	public LinearLayout picsLayout;
	
	final CommentListAdapter adapter;

	CommentViewHolder(CommentListAdapter adapter) {
		this.adapter = adapter;
	}
}
