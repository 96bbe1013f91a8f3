/*
 * Container that inflates the local video layout and exposes the AppRTCGLView found in it as
 * localViewRenderer. Every constructor runs setupUI, so the renderer is bound once construction
 * finishes. setupUI is public, and calling it again inflates another copy of the layout into this
 * view and rebinds the field to whatever findViewById returns.
 */
package com.jalneto.videoChat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;

import org.webrtc.AppRTCGLView;

@StabilityInferred(parameters = 0)
public final class LocalViewLayout extends ConstraintLayout {
    public static final int $stable = 8;
    public AppRTCGLView localViewRenderer;

    public LocalViewLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    public LocalViewLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    public LocalViewLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        setupUI();
    }

    /**
     * Throws UninitializedPropertyAccessException if accessed before setupUI has set the field.
     * The setter rejects null, so the field cannot be cleared afterwards.
     */
    public final AppRTCGLView getLocalViewRenderer() {
        AppRTCGLView appRTCGLView = this.localViewRenderer;
        if (appRTCGLView != null) {
            return appRTCGLView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("localViewRenderer");
        throw null;
    }

    public final void setLocalViewRenderer(AppRTCGLView appRTCGLView) {
        Intrinsics.checkNotNullParameter(appRTCGLView, "<set-?>");
        this.localViewRenderer = appRTCGLView;
    }

    public final void setupUI() {
        View.inflate(getContext(), R.layout.layout_local_view, this);
        // The lookup is checked for null before the cast, so a layout without this id fails during
        // construction.
        View findViewById = findViewById(R.id.localViewRenderer);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        setLocalViewRenderer((AppRTCGLView) findViewById);
    }
}
