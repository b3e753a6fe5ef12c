/*
 * Feeds the collection list view from the activity's collectionItems list, drawing each
 * TeacherInfo as an avatar, name and intro row. The adapter holds no copy of the data: it reads
 * the activity's list on every call, so CollectionLoadHandler must call notifyDataSetChanged after
 * changing that list. Rows are recycled through a CollectionViewHolder stored in the row view's
 * tag.
 */
package com.zaltatia.student.ui.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.TeacherInfo;
import com.zaltatia.student.ui.MyApp;
import com.zhougf.mytool.view.CircleImageView;

final class CollectionAdapter extends BaseAdapter {
	final CollectionActivity activity;

	CollectionAdapter(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Reads the live list size, so the list view only learns of added or cleared items after
		// notifyDataSetChanged.
		return activity.collectionItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.collectionItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// No stable ids: the id is just the row index.
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// Every item in collectionItems is expected to be a TeacherInfo; any other type fails this
		// cast.
		TeacherInfo teacher = (TeacherInfo) activity.collectionItems
				.get(position);
		CollectionViewHolder holder = null;
		// A fresh row is inflated and its child views looked up once; recycled rows reuse the
		// holder kept in their tag instead of searching again.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_me_collection_teacher, null);

			holder = new CollectionViewHolder();
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.image_me_collection_holder);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.text_me_collection_name);
			holder.introView = (TextView) convertView
					.findViewById(R.id.text_me_collection_intro);

			convertView.setTag(holder);
		} else {
			holder = (CollectionViewHolder) convertView.getTag();
		}

		// Appending "" turns the field into a String, so a null name or intro shows as the text
		// "null".
		holder.nameView.setText(teacher.name + "");
		holder.introView.setText(teacher.intro + "");
		MyApp.displayImage(teacher.image, holder.avatar);

		return convertView;
	}
}
