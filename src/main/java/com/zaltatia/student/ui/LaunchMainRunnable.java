/*
 * Runnable used by FirstActivity to open MainActivity and play the forward transition. It then
 * finishes FirstActivity so that back does not return to it.
 */
package com.zaltatia.student.ui;

import android.content.Intent;

import com.zaltatia.student.other.util.AppHelper;

final class LaunchMainRunnable implements Runnable {

    final FirstActivity activity;

    LaunchMainRunnable(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        AppHelper.animateForward(activity);
        activity.finish();
    }
}
