/*
 * Delegates all drawing to the inherited onDraw but wraps it in a try/catch, so an Exception
 * raised while drawing is caught here instead of propagating out of the view's draw pass.
 */
package com.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.compose.runtime.internal.StabilityInferred;

import logging.Logger;

import swipe.SwipeEventLambda;

import applog.AppLogs;

@StabilityInferred(parameters = 0)
public final class SafeZoomImageView extends SwipeEventLambda {
    /**
     * Used by XML inflation; both arguments pass unchanged to the superclass.
     */
    public SafeZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception ex) {
            // Drawing errors are logged and the frame is skipped
            Logger logger = AppLogs.logger;
            ex.toString();
            Object[] args = new Object[0];
            Logger.i(args);
        }
    }
}
