/*
 * Stand-in for mmin18's com.github.mmin18.widget.RealtimeBlurView (realtimeblurview is not served
 * by Maven Central). No blur is computed: the view draws its overlay colour over what lies behind it,
 * the translucent part of the real view. The colour comes from the layout attribute
 * app:realtimeOverlayColor (a colour or a colour resource), else DEFAULT_OVERLAY_COLOR as in the
 * library.
 */
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final int DEFAULT_OVERLAY_COLOR = 0xAAFFFFFF;

    private final int overlayColor;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayColor = readOverlayColor(context, attrs);
    }

    private static int readOverlayColor(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return DEFAULT_OVERLAY_COLOR;
        }
        int resId = attrs.getAttributeResourceValue(APP_NS, "realtimeOverlayColor", 0);
        if (resId != 0) {
            return context.getColor(resId);
        }
        return attrs.getAttributeIntValue(APP_NS, "realtimeOverlayColor", DEFAULT_OVERLAY_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(overlayColor);
    }
}
