/*
 * Supplies the home banner pages, one centre-cropped ImageView per PictureInfo, loaded through
 * MyApp over a default background; tapping a page opens its ad. The list is the one HomeFragment
 * passes in, MainActivity.activities. When showBanners refills that list and calls
 * notifyDataSetChanged, the pager reads the new entries. viewMap keys each live view by its
 * position so that destroyItem can find the view to remove.
 */
package com.zaltatia.student.ui.first;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.PictureInfo;
import com.zaltatia.student.ui.MyApp;
import com.zhougf.mytool.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class BannerPagerAdapter extends PagerAdapter {
    final HomeFragment fragment;
    private ArrayList pictures = new ArrayList();
    private Map viewMap;

    public BannerPagerAdapter(HomeFragment bannersFragment,
                              ArrayList pictures) {
        fragment = bannersFragment;
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // here.
        this.pictures = pictures;
        viewMap = new HashMap();
    }

    @Override
    public final int getCount() {
        return pictures.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // replaced pictures appear.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(View arg0, int arg1) {
        LogUtil.log("arg1:" + arg1);
        // The position is taken modulo the list size; because getCount is that size, the result is
        // the position itself.
        PictureInfo pi = (PictureInfo) pictures.get(arg1 % pictures.size());
        View view = new ImageView(arg0.getContext());
        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        // If a view is already recorded for this position, the new view replaces it.
        if (viewMap.containsKey(arg1)) {
            viewMap.remove(arg1);
            viewMap.put(arg1, view);
        } else {
            viewMap.put(arg1, view);
        }
        view.setOnClickListener(new BannerClickListener(this, pi));
        MyApp.displayImage(pi.image, ((ImageView) view), R.drawable.banner_default_bg);
        ((ViewPager) arg0).addView(view);
        return view;
    }

    @Override
    public final void destroyItem(View view, int p, Object o) {
        ((ViewPager) view).removeView((View) viewMap.get(p));
        viewMap.remove(p);
    }

}
