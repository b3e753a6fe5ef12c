/*
 * Supplies ViewPager pages for PhotoActivity, one zoomable PhotoView per URL in
 * activity.imageUrls. Each page shows the bg_turn_link placeholder until its image loads, using
 * display options built once per adapter. The page count is read from the live list, so any change
 * to it needs notifyDataSetChanged.
 */
package com.zaltatia.student.ui.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatia.student.R;
import com.zaltatia.student.ui.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import uk.co.senab.photoview.PhotoView;

final class PhotoPagerAdapter extends PagerAdapter {

	final PhotoActivity activity;
	private DisplayImageOptions options = MyApp.buildDisplayOptions(R.drawable.bg_turn_link);

	PhotoPagerAdapter(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		photoView.setImageResource(R.drawable.bg_turn_link);
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The view is attached to the container before the image load starts, and it is returned
		// as the page's key object.
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		MyApp.displayImage((String) activity.imageUrls.get(position), photoView, options);

		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key object is the view itself, so removing it detaches the page.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the PhotoView itself as the
		// key.
		return view == object;
	}

	@Override
	public int getCount() {
		return activity.imageUrls.size();
	}
}
