/*
 * Wraps a drawable and paints it as a repeated grid at its intrinsic size across the wrapper's
 * bounds, starting from the top-left corner. draw moves the wrapped drawable's bounds for every
 * tile, and callbackEnabled suppresses the invalidate and schedule callbacks those moves would
 * send up through the wrapper.
 */
package com.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;
import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class TilingDrawable extends DrawableWrapperCompat {

    public static final int $stable = 8;
    /**
     * False only while draw runs; read by the three callback overrides.
     */
    private boolean callbackEnabled = true;

    public TilingDrawable(Drawable drawable) {

        super(drawable);
        Intrinsics.checkNotNullParameter(drawable, "drawable");
    }

    @Override
    public void draw(Canvas canvas) {

        Intrinsics.checkNotNullParameter(canvas, "canvas");

        callbackEnabled = false;
        Rect bounds = getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");

        // Tiles use the intrinsic size, which must be positive for the loops below to advance;
        // tiles at the right and bottom edges may extend past the bounds.
        int width = getDrawable().getIntrinsicWidth();
        int height = getDrawable().getIntrinsicHeight();
        int x = bounds.left;

        for (int right = bounds.right; x < right + width - 1; x += width) {
            int y = bounds.top;

            for (int bottom = bounds.bottom; y < bottom + height - 1; y += height) {
                // Each setBounds can make the wrapped drawable invalidate itself; with
                // callbackEnabled false that does not reach the wrapper's callback and trigger
                // another draw.
                getDrawable().setBounds(x, y, x + width, y + height);
                getDrawable().draw(canvas);
            }
        }

        callbackEnabled = true;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {

        Intrinsics.checkNotNullParameter(drawable, "who");

        if (callbackEnabled) {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable what, long when) {

        Intrinsics.checkNotNullParameter(drawable, "who");
        Intrinsics.checkNotNullParameter(what, "what");

        if (callbackEnabled) {
            super.scheduleDrawable(drawable, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable what) {

        Intrinsics.checkNotNullParameter(drawable, "who");
        Intrinsics.checkNotNullParameter(what, "what");

        if (callbackEnabled) {
            super.unscheduleDrawable(drawable, what);
        }
    }

    @Override
    public void onBoundsChange(Rect bound) {
        Intrinsics.checkNotNullParameter(bound, "bounds");
    }

}
