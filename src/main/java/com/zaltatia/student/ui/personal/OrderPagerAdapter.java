/*
 * Feeds the order ViewPager from OrderActivity's fragments list; both the page count and each page
 * come from that list.
 */
package com.zaltatia.student.ui.personal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zhougf.mytool.util.LogUtil;

/**
 * 订单项目ViewPager的适配器
 * OrderPagerAdapter
 */
public final class OrderPagerAdapter extends FragmentPagerAdapter {
    final OrderActivity activity;

    public OrderPagerAdapter(OrderActivity orderActivity, FragmentManager manager) {
        super(manager);
        this.activity = orderActivity;
    }

    public final int getCount() {
        return activity.fragments.size();
    }

    public final Fragment getItem(int position) {
        LogUtil.log("getItem:" + position);
        return activity.fragments.get(position);
    }

    public final int getItemPosition(Object object) {
        // Keeps the default result, which for FragmentPagerAdapter is POSITION_UNCHANGED, so
        // existing pages are not recreated.
        return super.getItemPosition(object);
    }
}
