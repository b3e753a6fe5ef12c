/*
 * Hides the soft keyboard whenever the view it is attached to is touched, and returns false so the
 * touch still reaches the view's own handling.
 */
package com.zaltatia.student.ui.first;

import android.view.MotionEvent;
import android.view.View;

import com.zaltatia.student.other.util.AppHelper;

final class HideKeyboardTouchListener implements View.OnTouchListener {

    final BaoMingActivity activity;

    HideKeyboardTouchListener(BaoMingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        AppHelper.hideKeyboard(activity);
        return false;
    }
}
