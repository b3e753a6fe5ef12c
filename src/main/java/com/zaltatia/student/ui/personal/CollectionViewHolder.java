/*
 * Caches the three child views of one collection row so CollectionAdapter can refill a recycled
 * row without searching its layout again.
 */
package com.zaltatia.student.ui.personal;

import android.widget.TextView;

import com.zhougf.mytool.view.CircleImageView;

final class CollectionViewHolder {
	public CircleImageView avatar;
	public TextView introView;
	public TextView nameView;
}
