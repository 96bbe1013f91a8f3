/*
 * Inflates layout_inset_padding into itself and reads the optional ignoreInTablet attribute. Only
 * when AndroidVersionChecker reports that safe-area padding applies does it install an
 * InsetsApplier as the window-insets listener. The insetApplied callback and ignoreInTablet are
 * public state with accessors, which other code can read and replace.
 */
package com.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.runtime.internal.StabilityInferred;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.jalneto.videoChat.ui.InsetsApplier;
import com.utils.AndroidVersionChecker;

import kotlin.jvm.functions.Function1;

import app.lambda.LambdaDispatcher;

@StabilityInferred(parameters = 0)
public final class StatusBarInsetPadding extends FrameLayout {
    public static final int defaultFlags = 0;
    public Function1<? super Integer, kotlin.Unit> insetApplied = (Function1) LambdaDispatcher.ACTION_18;
    public boolean ignoreInTablet;

    public StatusBarInsetPadding(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this view as root, View.inflate attaches the layout and returns this same view, so
        // the listener below is set on the container itself.
        View inflate = View.inflate(getContext(), R.layout.layout_inset_padding, this);
        // Without an attribute set, ignoreInTablet keeps false, the same default used when the
        // attribute is missing.
        if (attrs != null) {
            TypedArray initObtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarInsetPadding, 0, 0);
            Intrinsics.checkNotNullExpressionValue(initObtainStyledAttributes, "obtainStyledAttributes(...)");
            ignoreInTablet = initObtainStyledAttributes.getBoolean(R.styleable.StatusBarInsetPadding_ignoreInTablet, false);
            initObtainStyledAttributes.recycle();
        }
        if (AndroidVersionChecker.INSTANCE.isApplySafeAreaPadding()) {
            inflate.setOnApplyWindowInsetsListener(new InsetsApplier(this, 2));
        }
    }

    public final boolean getIgnoreInTablet() {
        return ignoreInTablet;
    }

    public final Function1<? super Integer, kotlin.Unit> getInsetApplied() {
        return insetApplied;
    }

    public final void setIgnoreInTablet(boolean z) {
        ignoreInTablet = z;
    }

    /**
     * Rejects a null callback through checkNotNullParameter.
     */
    public final void setInsetApplied(Function1<? super Integer, kotlin.Unit> eventCallback) {
        Intrinsics.checkNotNullParameter(eventCallback, "<set-?>");
        insetApplied = eventCallback;
    }
}
