/*
 * Hides the activity's payLayout once the animation it listens to ends; the other callbacks do
 * nothing.
 */
package com.zaltatia.student.ui.first;

import android.animation.Animator;
import android.view.View;

final class HideEndListener implements Animator.AnimatorListener {
    final JiaXiaoInfoActivity activity;

    HideEndListener(JiaXiaoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the layout also gives up its space; waiting for the end
        // lets the animation play out first.
        activity.payLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }
}
