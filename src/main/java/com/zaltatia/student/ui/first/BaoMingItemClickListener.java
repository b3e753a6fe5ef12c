/*
 * Opens the school detail screen for a tapped row of BaoMingActivity, passing that school as the
 * "info" extra.
 */
package com.zaltatia.student.ui.first;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.student.other.util.AppHelper;

final class BaoMingItemClickListener implements AdapterView.OnItemClickListener {

	final BaoMingActivity activity;

	BaoMingItemClickListener(BaoMingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Position 0 opens nothing; other positions map one lower into schools, so position 3
		// sends schools.get(2).
		if (position > 0) {
			activity.intent = new Intent(activity, JiaXiaoInfoActivity.class);
			activity.intent.putExtra("info",
					activity.schools.get(position - 1));
			activity.startActivity(activity.intent);
			AppHelper.animateForward(activity);
		}
	}
}
