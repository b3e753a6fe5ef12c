// Stand-in for the tool library com.zhougf.mytool (class view.HorizontalView), written from the app's calls.
package com.zhougf.mytool.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A drawer that slides horizontally: its content is scrolled sideways inside the view.
 * Scroll x 0 shows the content in place; scroll x -width moves it out past the right edge, so
 * nothing shows. slideTo moves the content there (at once, or over the given milliseconds);
 * hide and reset take an open drawer out of sight and then tell the OnFinishListener.
 */
public class HorizontalView extends FrameLayout {

    public static final int HIDE_DURATION = 300;

    private OnFinishListener listener;
    private ValueAnimator animator;
    private int target;

    public HorizontalView(Context context) {
        super(context);
    }

    public HorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /** Moves the content to scroll x, at once when duration <= 0, else over duration ms. */
    public void slideTo(int x, int duration) {
        slide(x, duration, false);
    }

    /** Slides an open drawer out of sight, then tells the listener. */
    public void hide() {
        if (isOpen()) {
            slide(-hiddenOffset(), HIDE_DURATION, true);
        }
    }

    /** Puts an open drawer out of sight at once and tells the listener. */
    public void reset() {
        if (isOpen()) {
            slide(-hiddenOffset(), 0, true);
        }
    }

    /** True while the drawer is shown or on its way in. */
    public boolean isOpen() {
        return target > -hiddenOffset();
    }

    private void slide(final int x, int duration, final boolean notify) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        target = x;
        if (duration <= 0 || getScrollX() == x) {
            scrollTo(x, getScrollY());
            if (notify) {
                finished();
            }
            return;
        }
        final ValueAnimator anim = ValueAnimator.ofInt(getScrollX(), x);
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                scrollTo((Integer) a.getAnimatedValue(), getScrollY());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator a) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (canceled) {
                    return;
                }
                if (animator == anim) {
                    animator = null;
                }
                scrollTo(x, getScrollY());
                if (notify) {
                    finished();
                }
            }
        });
        animator = anim;
        anim.start();
    }

    private void finished() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    private int hiddenOffset() {
        int w = getWidth();
        if (w <= 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null && lp.width > 0) {
                w = lp.width;
            }
        }
        if (w <= 0) {
            w = getResources().getDisplayMetrics().widthPixels;
        }
        return Math.max(1, w);
    }
}
