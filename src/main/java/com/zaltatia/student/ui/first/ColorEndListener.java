/*
 * When the animation it listens to ends, sets the activity's overlay to a fixed semi-transparent
 * colour; the start, repeat and cancel callbacks do nothing.
 */
package com.zaltatia.student.ui.first;

import android.animation.Animator;

final class ColorEndListener implements Animator.AnimatorListener {
    final JiaXiaoInfoActivity activity;

    ColorEndListener(JiaXiaoInfoActivity activity) {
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
        // In ARGB, the top byte 0x88 is the alpha, so the grey is drawn partly see-through.
        activity.overlay.setBackgroundColor(0x88888888);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

}
