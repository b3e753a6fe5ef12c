/*
 * Serves the school photos as pager pages: each page is a centre-cropped ImageView that loads one
 * URL from activity.banners over a default placeholder. The count and items come straight from the
 * activity's list, so calling notifyDataSetChanged after the list changes is enough to refresh.
 * viewMap records each live view by its position for destroyItem.
 */
package com.zaltatia.student.ui.first;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zaltatia.student.R;
import com.zaltatia.student.ui.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhougf.mytool.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

final class SchoolPicturePagerAdapter extends PagerAdapter {
    final JiaXiaoInfoActivity activity;

    /**
     * The display options are built once per adapter and reused for every page.
     */
    private DisplayImageOptions options = MyApp.buildDisplayOptions(
            R.drawable.banner_default_bg);
    private Map viewMap;

    public SchoolPicturePagerAdapter(JiaXiaoInfoActivity activity) {
        this.activity = activity;
        viewMap = new HashMap();
    }

    @Override
    public final int getCount() {
        return activity.banners.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes every page be recreated after notifyDataSetChanged, so newly added
        // pictures appear.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(View arg0, int arg1) {
        LogUtil.log("arg1:" + arg1);
        // Taking the position modulo the size maps it into the list; because getCount is that
        // size, the result equals the position.
        String imageUrl = (String) activity.banners.get(arg1 % activity.banners.size());
        View view = new ImageView(arg0.getContext());
        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (viewMap.containsKey(arg1)) {
            viewMap.remove(arg1);
            viewMap.put(arg1, view);
        } else {
            viewMap.put(arg1, view);
        }
        // Loads the picture from imageUrl into the new ImageView using the shared display options.
        MyApp.displayImage(imageUrl, ((ImageView) view), options);
        ((ViewPager) arg0).addView(view);
        return view;
    }

    @Override
    public final void destroyItem(View view, int p, Object o) {
        ((ViewPager) view).removeView((View) viewMap.get(p));
        viewMap.remove(p);
    }

}
