/*
 * Scroller that makes every scroll last a fixed 500 ms, whatever duration the caller passes; a 250
 * ms request still runs 500 ms.
 */
package com.zaltatia.student.other.common;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
    private int duration = 500;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override the short form would use Scroller's own default duration instead
        // of the fixed 500 ms.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
