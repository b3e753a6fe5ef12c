/*
 * Renders CommontsActivity.comments as rows from comment_item: avatar, optional star rating, name,
 * time, content and a strip of picture thumbnails. Count and items are read from the activity's
 * list on every call, so whoever fills that list must call notifyDataSetChanged afterwards. Each
 * thumbnail gets a CommentPicClickListener that opens the photo viewer at that picture.
 */
package com.zaltatia.student.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.CommentInfo;
import com.zaltatia.student.ui.MyApp;
import com.zhougf.mytool.view.CircleImageView;

final class CommentListAdapter extends BaseAdapter {

	final CommontsActivity activity;

	CommentListAdapter(CommontsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		CommentViewHolder holder;
		// A new row has its views looked up once and stored in a CommentViewHolder tag, which
		// later binds of the recycled row reuse.
		if (convertView == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, null);
			holder = new CommentViewHolder(this);
			holder.avatar = (CircleImageView) view.findViewById(R.id.avatar);
			holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
			holder.nameText = (TextView) view.findViewById(R.id.name);
			holder.timeText = (TextView) view.findViewById(R.id.time);
			holder.contentText = (TextView) view.findViewById(R.id.content);
			holder.picsLayout = (LinearLayout) view.findViewById(R.id.pics_layout);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CommentViewHolder) view.getTag();
		}

		CommentInfo cmt = (CommentInfo) activity.comments.get(position);
		int star = cmt.commentStar;
		// A star count of zero or below hides the bar. Otherwise the bar shows exactly that many
		// stars, all filled; commentStar 3 gives three full stars and no empty ones.
		if (star <= 0) {
			holder.ratingBar.setVisibility(View.GONE);
		} else {
			holder.ratingBar.setVisibility(View.VISIBLE);
			holder.ratingBar.setNumStars(star);
			holder.ratingBar.setRating(star);
		}
		holder.nameText.setText(cmt.name + "");
		holder.timeText.setText(cmt.commentTime + "");
		holder.contentText.setText(cmt.commentContent + "");
		// The default_userhead drawable is passed along with the avatar URL and the target view.
		MyApp.displayImage(cmt.personAvatar, holder.avatar, R.drawable.default_userhead);

		int count = cmt.pics.size();
		// Thumbnails are rebuilt on every bind: the recycled row's old views are removed, then one
		// ImageView per URL is added. Each is itemWidth by itemHeight with a right margin of 10
		// times activity.density pixels, e.g. 20 px at density 2.0. All thumbnails of a row share
		// one params object.
		if (count > 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.itemWidth, activity.itemHeight);
			params.rightMargin = (int) (10 * activity.density);
			holder.picsLayout.removeAllViews();
			for (int i = 0; i < count; i++) {
				ImageView photo = new ImageView(activity);
				photo.setLayoutParams(params);
				photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
				MyApp.displayImage((String) cmt.pics.get(i), photo, R.drawable.bg_turn_link);
				holder.picsLayout.addView(photo);
				// The picture index i is captured so a click opens the viewer on this picture.
				photo.setOnClickListener(new CommentPicClickListener(this, cmt, i));
			}
			holder.picsLayout.setVisibility(View.VISIBLE);
		} else {
			holder.picsLayout.setVisibility(View.GONE);
		}

		return view;
	}
}
