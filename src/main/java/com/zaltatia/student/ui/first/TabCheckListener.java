/*
 * Each time the watched button's checked state changes, swaps the text colours of manualRadio and
 * autoRadio so that one is white and the other dark.
 */
package com.zaltatia.student.ui.first;

import android.graphics.Color;
import android.widget.CompoundButton;

final class TabCheckListener implements CompoundButton.OnCheckedChangeListener {
    final JiaXiaoInfoActivity activity;

    TabCheckListener(JiaXiaoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton,
                                       boolean flag) {
        // When checked, manual is white and auto dark grey; otherwise the reverse.
        if (flag) {
            activity.manualRadio.setTextColor(Color.WHITE);
            // 0xff222222 has a full alpha byte, so the label is drawn fully opaque.
            activity.autoRadio.setTextColor(0xff222222);
        } else {
            activity.manualRadio.setTextColor(0xff222222);
            activity.autoRadio.setTextColor(Color.WHITE);
        }
    }
}
