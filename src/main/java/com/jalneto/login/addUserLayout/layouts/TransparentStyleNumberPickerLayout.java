/*
 * Wraps a NumberPicker in a ConstraintLayout by inflating a fixed layout into itself and keeping
 * the picker it finds by id. All three constructors run the same inflate-then-look-up sequence, so
 * the picker is set before construction returns, and callers reach it through getPicker.
 */
package com.jalneto.login.addUserLayout.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.shawnlin.numberpicker.NumberPicker;

@StabilityInferred(parameters = 0)
public final class TransparentStyleNumberPickerLayout extends ConstraintLayout {
    public static final int $stable = 8;

    /**
     * Holds the picker found in the inflated layout; getPicker throws while it is still null.
     */
    public NumberPicker picker;

    public TransparentStyleNumberPickerLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        initView(context);
    }

    public TransparentStyleNumberPickerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        initView(context);
    }

    public TransparentStyleNumberPickerLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        initView(context);
    }

    private final void initView(Context context) {
        // Passing this as the root attaches the inflated views as children, so the id lookup below
        // can find them.
        View.inflate(context, R.layout.item_settings_number_picker_white_style, this);
        instantiateUIComponents();
    }

    private final void instantiateUIComponents() {
        View findViewById = findViewById(R.id.picker);
        // If the layout has no view with this id, findViewById returns null and this check throws,
        // so construction fails.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        setPicker((NumberPicker) findViewById);
    }

    public final NumberPicker getPicker() {
        NumberPicker numberPicker = this.picker;
        if (numberPicker != null) {
            return numberPicker;
        }
        // Throws UninitializedPropertyAccessException, so the throw on the next line is never
        // reached.
        Intrinsics.throwUninitializedPropertyAccessException("picker");
        throw null;
    }

    public final void setPicker(NumberPicker numberPicker) {
        Intrinsics.checkNotNullParameter(numberPicker, "<set-?>");
        this.picker = numberPicker;
    }
}
