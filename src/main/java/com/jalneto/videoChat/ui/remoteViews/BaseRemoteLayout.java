/*
 * Provides a FrameLayout base for the remote-view layouts, holding a single optional reference to
 * a shadow frame. The constructors do no inflation, and subclasses set the shadow frame after
 * building their own content.
 */
package com.jalneto.videoChat.ui.remoteViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public class BaseRemoteLayout extends FrameLayout {
    public static final int $stable = 8;
    /**
     * Has no null check, unlike the other fields in these layouts. Subclasses assign it straight
     * from a findViewById on shadowLayer, so it stays null if that lookup finds nothing.
     */
    private FrameLayout shadowLayout;

    public BaseRemoteLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public BaseRemoteLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public BaseRemoteLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final FrameLayout getShadowLayout() {
        return this.shadowLayout;
    }

    public final void setShadowLayout(FrameLayout frameLayout) {
        this.shadowLayout = frameLayout;
    }
}
