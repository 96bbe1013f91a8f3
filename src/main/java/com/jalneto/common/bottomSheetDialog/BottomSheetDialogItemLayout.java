/*
 * Builds one bottom-sheet dialog row as a compound view. Each constructor inflates the row layout
 * into this ConstraintLayout, looks up the text view and the ripple frame, and stores them in
 * public fields. The getters throw while a field is still null, so callers depend on construction
 * having done the lookup. The setters reject null.
 */
package com.jalneto.common.bottomSheetDialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class BottomSheetDialogItemLayout extends ConstraintLayout {
    public static final int $stable = 8;
    /**
     * Set during construction by instantiateUIComponents; holds the frame used for the ripple
     * effect.
     */
    public FrameLayout rippleEffectView;
    public TextView textView;

    public BottomSheetDialogItemLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        initView(context);
    }

    private final void initView(Context context) {
        // Inflating with this as root attaches the row's children directly to this view. That must
        // happen before the lookups below, or findViewById would find nothing.
        View.inflate(context, chat.ometv.dating.R.layout.layout_bottom_sheet_dialog_item, this);
        instantiateUIComponents();
    }

    private final void instantiateUIComponents() {
        View textViewFound = findViewById(chat.ometv.dating.R.id.textView);
        Intrinsics.checkNotNullExpressionValue(textViewFound, "findViewById(...)");
        // The cast assumes the view with this id is a TextView; any other type throws
        // ClassCastException here.
        setTextView((TextView) textViewFound);
        View rippleViewFound = findViewById(chat.ometv.dating.R.id.rippleEffectFrameLayout);
        Intrinsics.checkNotNullExpressionValue(rippleViewFound, "findViewById(...)");
        setRippleEffectView((FrameLayout) rippleViewFound);
    }

    public final FrameLayout getRippleEffectView() {
        FrameLayout frameLayout = this.rippleEffectView;
        if (frameLayout != null) {
            return frameLayout;
        }
        // Reached only if the field is null, meaning it was never set or was cleared directly. It
        // throws an exception naming the property; the throw null below is never reached and only
        // lets the method end without a return.
        Intrinsics.throwUninitializedPropertyAccessException("rippleEffectView");
        throw null;
    }

    public final TextView getTextView() {
        TextView textView = this.textView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("textView");
        throw null;
    }

    public final void setRippleEffectView(FrameLayout frameLayout) {
        // Throws on null, so this setter can never put the field back into the state the getter
        // rejects.
        Intrinsics.checkNotNullParameter(frameLayout, "<set-?>");
        this.rippleEffectView = frameLayout;
    }

    public final void setTextView(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.textView = textView;
    }

    public BottomSheetDialogItemLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        initView(context);
    }

    public BottomSheetDialogItemLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        initView(context);
    }
}
