/*
 * Receives the date picked in a date dialog, stores it on the UserInfoActivity, persists it to the
 * device preferences and refreshes the birthday label.
 */
package com.zaltatia.student.ui.personal;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zaltatia.student.other.util.DeviceUtil;

final class BirthDateSetListener implements
		DatePickerDialog.OnDateSetListener {
	final UserInfoActivity activity;

	BirthDateSetListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year,
			int monthOfYear, int dayOfMonth) {
		activity.birthYear = year;
		// The picker's month is zero-based and the stored month is one-based, so March arrives as
		// 2 and is kept as 3; the preference "mm" holds the one-based value too.
		activity.birthMonth = monthOfYear + 1;
		activity.birthDay = dayOfMonth;
		// commit() writes synchronously, so the three keys are saved before the label is redrawn.
		DeviceUtil.getPreferences(activity).edit()
				.putInt("yy", activity.birthYear)
				.putInt("mm", activity.birthMonth)
				.putInt("dd", activity.birthDay).commit();
		activity.updateBirthdayText();
	}
}
