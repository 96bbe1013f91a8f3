/*
 * Hands every touch event to onTouchPassThrough and returns its result as whether the event was
 * consumed.
 */
package com.jalneto.common.vip.layouts;

import android.view.MotionEvent;
import android.view.View;

public final class VipLayoutTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return VipDialogLayout$animateAppearanceWithType$2.onTouchPassThrough(view, event);
    }
}
