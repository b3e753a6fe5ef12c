/*
 * Keeps the one name view of a coach-name row so TeacherNameAdapter can reuse it from a recycled
 * row's tag.
 */
package com.zaltatia.student.ui.first;

import android.widget.TextView;

final class TeacherNameHolder {
	final TeacherNameAdapter adapter;

	private TeacherNameHolder(TeacherNameAdapter adapter) {
		this.adapter = adapter;
	}

	TeacherNameHolder(TeacherNameAdapter adapter, byte unused) {
		this(adapter);
	}

	public TextView nameView;
}
