/*
 * Removes a picked image: the clicked view's tag is the key dropped from selectedImages, and the
 * clicked view's parent is the thumbnail removed from picsContainer.
 */
package com.zaltatia.student.ui.personal;

import android.view.View;

/**
 * 移除图片缩略图事件
 */
final class ReviewTagRemoveListener implements View.OnClickListener {

	final OrderReviewActivity activity;

	ReviewTagRemoveListener(OrderReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.selectedImages.remove(view.getTag());
		activity.picsContainer.removeView((View) view.getParent());
	}
}
