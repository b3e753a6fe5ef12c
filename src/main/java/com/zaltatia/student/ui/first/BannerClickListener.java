/*
 * Opens AdWebActivity for the banner picture that was tapped, passing that PictureInfo as the
 * "info" extra and then playing the forward transition on the fragment's activity.
 */
package com.zaltatia.student.ui.first;

import android.content.Intent;
import android.view.View;

import com.zaltatia.student.other.common.PictureInfo;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.ui.common.AdWebActivity;

final class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    private final PictureInfo info;

    BannerClickListener(BannerPagerAdapter bannerpageradapter,
                        PictureInfo pictureinfo) {
        adapter = bannerpageradapter;
        info = pictureinfo;
    }

    @Override
    public final void onClick(View view) {
        // The intent is kept in the fragment's shared intent field, which HomeFragment.onClick
        // also overwrites, and the extra is put on that same object.
        adapter.fragment.intent = new Intent(adapter.fragment.getActivity(), AdWebActivity.class);
        adapter.fragment.intent.putExtra("info", info);
        adapter.fragment.startActivity(adapter.fragment.intent);
        AppHelper.animateForward(adapter.fragment.getActivity());
    }
}
