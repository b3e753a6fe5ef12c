/*
 * Caches the five views of one coach row so TeacherAdapter can find them once and reuse them when
 * the ListView hands back a recycled row through its tag.
 */
package com.zaltatia.student.ui.first;

import android.widget.RatingBar;
import android.widget.TextView;

import com.zhougf.mytool.view.CircleImageView;

final class TeacherHolder {

    final TeacherAdapter adapter;

    private TeacherHolder(TeacherAdapter adapter) {
        this.adapter = adapter;
    }

    TeacherHolder(TeacherAdapter adapter, byte unused) {
        this(adapter);
    }

    public TextView nameView;
    public TextView introView;
    public TextView bookingView;
    public CircleImageView avatar;
    public RatingBar ratingBar;
}
