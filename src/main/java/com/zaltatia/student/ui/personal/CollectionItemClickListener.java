/*
 * Opens the teacher detail screen for a tapped row of the collection list. The matching entry from
 * the activity's collectionItems is passed as a Serializable extra, and the forward transition is
 * played.
 */
package com.zaltatia.student.ui.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.ui.common.TeacherInfoActivity;

import java.io.Serializable;

final class CollectionItemClickListener implements AdapterView.OnItemClickListener {

	final CollectionActivity activity;

	CollectionItemClickListener(CollectionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// Position 0 opens nothing. Other positions map to collectionItems shifted down by one, so
		// tapping position 1 sends item 0.
		if (index > 0) {
			activity.intent = new Intent(activity, TeacherInfoActivity.class);
			activity.intent.putExtra("info", (Serializable)activity.collectionItems.get(index-1));
			activity.startActivity(activity.intent);
			AppHelper.animateForward(activity);
		}
	}
}
