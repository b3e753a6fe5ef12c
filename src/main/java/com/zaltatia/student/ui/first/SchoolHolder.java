/*
 * Keeps the four views of one school row so SchoolAdapter can find them once and reuse them when
 * the ListView recycles the row through its tag.
 */
package com.zaltatia.student.ui.first;

import android.widget.TextView;

import com.zhougf.mytool.view.CircleImageView;

final class SchoolHolder {

    final SchoolAdapter adapter;

    private SchoolHolder(SchoolAdapter adapter) {
        this.adapter = adapter;
    }

    SchoolHolder(SchoolAdapter adapter, byte unused) {
        this(adapter);
    }

    public TextView nameView;
    public TextView feeView;
    public TextView addressView;
    public CircleImageView avatar;
}
