/*
 * Saves the picture the pager currently shows. It takes the URL at the pager's current index,
 * loads it as a bitmap through MyApp.loadBitmap and passes it to PhotoActivity.saveImage. A toast
 * follows the save call.
 */
package com.zaltatia.student.ui.common;

import android.graphics.Bitmap;

import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.ui.MyApp;

final class PhotoSaveTask implements Runnable {

	final PhotoActivity activity;

	PhotoSaveTask(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bitmap bitmap = MyApp.loadBitmap((String) activity.imageUrls.get(activity.pager.getCurrentItem()));
		PhotoActivity.saveImage(bitmap);
		ToastUtil.showToast("保存成功");
	}
}
