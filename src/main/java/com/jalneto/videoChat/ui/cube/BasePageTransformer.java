package com.jalneto.videoChat.ui.cube;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Splits a page transform by where the page is: left of the centre (position -1..0), right of it
 * (0..1), or out of sight (beyond one page either way).
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1f || position > 1f) {
            handleInvisiblePage(page, position);
        } else if (position <= 0f) {
            handleLeftPage(page, position);
        } else {
            handleRightPage(page, position);
        }
    }

    public abstract void handleLeftPage(View page, float offset);

    public abstract void handleRightPage(View page, float offset);

    public abstract void handleInvisiblePage(View page, float position);
}
