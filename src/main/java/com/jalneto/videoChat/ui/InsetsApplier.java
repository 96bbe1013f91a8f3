/*
 * Applies window insets to one of four kinds of view, chosen by an integer mode that is given
 * together with the target view group at construction. Mode 0 hands the work to
 * InputFieldWithButtons. Mode 1 sizes the listened view to the navigation bar, and mode 2 sizes it
 * to the status bar and cutout. Any other mode stores gesture edge widths on a SwipeBackLayout.
 * Modes 1, 2 and the default return the insets they received unchanged.
 */
package com.jalneto.videoChat.ui;

import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.ui.NavigationInsetPadding;
import com.ui.StatusBarInsetPadding;

import ui.swipeback.SwipeBackLayout;

/**
 * Window insets listener shared by several views; the mode selects which view
 * the insets are applied to.
 */
public final class InsetsApplier implements View.OnApplyWindowInsetsListener {
    /**
     * Picks the branch in onApplyWindowInsets. target must be of the class that branch casts to;
     * otherwise the first insets pass throws a ClassCastException.
     */
    public final int mode;
    public final ViewGroup target;

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        int statusBarHeight = 0;
        switch (mode) {
            case 0: 
                return InputFieldWithButtons.onApplyInsets((InputFieldWithButtons) target, view, windowInsets);
            case 1: {
                NavigationInsetPadding target2 = (NavigationInsetPadding) this.target;
                Intrinsics.checkNotNullParameter(target2, "this$0");
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(windowInsets, "windowInsets");
                Insets insets = windowInsets.getInsets(
                        WindowInsetsCompat.Type.navigationBars());
                Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                // The listened view, not target, gets the bottom navigation-bar inset both as
                // bottom padding and as its height. A 48 px bar makes it a 48 px tall strip, and
                // target's insetApplied callback receives 48.
                int navigationBarHeight = insets.bottom;
                view.setPadding(0, 0, 0, navigationBarHeight);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = navigationBarHeight;
                view.setLayoutParams(layoutParams);
                target2.insetApplied.invoke(navigationBarHeight);
                return windowInsets;
            }
            case 2: {
                StatusBarInsetPadding statusPadding = (StatusBarInsetPadding) this.target;
                Intrinsics.checkNotNullParameter(statusPadding, "this$0");
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(windowInsets, "windowInsets");
                // The top inset comes from the status bar and the display cutout together, so a
                // cutout taller than the status bar decides the height.
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout()
                        | WindowInsetsCompat.Type.statusBars());
                Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                int topInset = insets.top;
                boolean isTablet = statusPadding.getResources().getBoolean(R.bool.isTablet);
                // On tablets the status bar inset can be ignored
                if (!statusPadding.ignoreInTablet || !isTablet) {
                    // statusBarHeight keeps its initial 0 when ignoreInTablet is set on a tablet,
                    // so the view collapses to zero height and insetApplied receives 0. In every
                    // other case it takes the top inset, for example 24.
                    statusBarHeight = topInset;
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = statusBarHeight;
                view.setLayoutParams(layoutParams);
                statusPadding.insetApplied.invoke(statusBarHeight);
                return windowInsets;
            }
            default: {
                SwipeBackLayout target = (SwipeBackLayout) this.target;
                Intrinsics.checkNotNullParameter(target, "this$0");
                Intrinsics.checkNotNullParameter(view, "v");
                Intrinsics.checkNotNullParameter(windowInsets, "windowInsets");
                // The left and right system-gesture insets become the SwipeBackLayout's edge
                // widths; no view size changes in this branch.
                Insets gestureInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures()
                        | WindowInsetsCompat.Type.mandatorySystemGestures());
                Intrinsics.checkNotNullExpressionValue(gestureInsets, "getInsets(...)");
                target.edgeStartLeft = gestureInsets.left;
                target.edgeStartRight = gestureInsets.right;
                return windowInsets;
            }
        }
    }

    /**
     * group is stored as target and type as mode, and the pair is not checked against each other
     * here.
     */
    public InsetsApplier(ViewGroup group, int type) {
        mode = type;
        target = group;
    }
}
