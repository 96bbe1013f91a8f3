package com.jalneto.videoChat.ui.cube;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The cube pager's scroller: every scroll takes its usual duration times the duration factor, so
 * the cube can turn slower or faster than a plain ViewPager.
 */
public final class ScrollerCustomDuration extends Scroller {
    private double scrollDurationFactor = 1.0;

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double scrollDurationFactor) {
        this.scrollDurationFactor = scrollDurationFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
    }
}
