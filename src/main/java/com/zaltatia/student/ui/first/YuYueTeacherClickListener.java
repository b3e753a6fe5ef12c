/*
 * Opens the coach detail screen for a tapped row of YuYueActivity's coach list, passing the coach
 * as "info" and a "flag" extra of 1.
 */
package com.zaltatia.student.ui.first;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.ui.common.TeacherInfoActivity;
import com.zhougf.mytool.util.LogUtil;

final class YuYueTeacherClickListener implements AdapterView.OnItemClickListener {

	final YuYueActivity activity;

	YuYueTeacherClickListener(YuYueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		LogUtil.log("xlvYuYueTeacher.setOnItemClickListener:" + position);
		// Position 0 opens nothing; position n opens teachers.get(n - 1), so position 1 is the
		// first coach.
		if (position > 0) {
			activity.teacherIntent = new Intent(activity,
					TeacherInfoActivity.class);
			activity.teacherIntent.putExtra("info",
					activity.teachers.get(position - 1));
			activity.teacherIntent.putExtra("flag", 1);
			activity.startActivity(activity.teacherIntent);
			AppHelper.animateForward(activity);
		}
	}
}
