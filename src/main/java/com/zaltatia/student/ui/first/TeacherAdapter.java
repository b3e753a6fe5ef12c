/*
 * Binds YuYueActivity's teachers list to coach rows showing avatar, star rating, name, intro and
 * booking count. TeacherListHandler fills that list and calls notifyDataSetChanged, and the slot
 * click listeners clear it before each new search. A row's views are looked up once and kept in a
 * TeacherHolder tag for recycling.
 */
package com.zaltatia.student.ui.first;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.TeacherInfo;
import com.zaltatia.student.ui.MyApp;
import com.zhougf.mytool.view.CircleImageView;

final class TeacherAdapter extends BaseAdapter {

	final YuYueActivity activity;

	private TeacherAdapter(YuYueActivity activity) {
		this.activity = activity;
	}

	TeacherAdapter(YuYueActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final int getCount() {
		return activity.teachers.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.teachers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		final TeacherHolder holder;
		// Only a newly inflated row looks up its views; a recycled row takes the holder from its
		// tag.
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_teacher, null);
			holder = new TeacherHolder(this, (byte) 0);
			holder.avatar = (CircleImageView) view
					.findViewById(R.id.coach_avatar);
			holder.ratingBar = (RatingBar) view
					.findViewById(R.id.coach_ratingBar);
			holder.nameView = (TextView) view.findViewById(R.id.coach_name);
			holder.introView = (TextView) view
					.findViewById(R.id.coach_introduction);
			holder.bookingView = (TextView) view
					.findViewById(R.id.coach_booking);
			view.setTag(holder);
		} else {
			holder = (TeacherHolder) view.getTag();
		}
		TeacherInfo info = activity.teachers.get(position);
		// The cast truncates the star value, so 4.7 gives 4 and 0.6 gives 0, and a result of 0
		// hides the bar.
		int rating = (int) (info.star);
		// Both branches set visibility because a recycled row may still be hidden from a previous
		// coach.
		if (rating <= 0) {
			holder.ratingBar.setVisibility(View.GONE);
		} else {
			holder.ratingBar.setVisibility(View.VISIBLE);
			// Setting numStars equal to the rating draws exactly that many filled stars with no
			// empty ones, for example three stars for 3.2.
			holder.ratingBar.setNumStars(rating);
			holder.ratingBar.setRating(rating);
		}
		holder.nameView.setText("" + info.name);
		holder.introView.setText("" + info.intro);
		// A bookingNumber of 12 shows as "12 人约过".
		holder.bookingView.setText(info.bookingNumber + " 人约过");

		MyApp.displayImage(info.image, holder.avatar,
				R.drawable.avatar_default);
		return view;
	}
}
