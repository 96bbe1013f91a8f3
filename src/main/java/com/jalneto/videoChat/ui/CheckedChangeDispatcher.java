package com.jalneto.videoChat.ui;

import android.view.View;
import android.widget.CompoundButton;

/**
 * kind 0 routes to InputFieldWithButtons, the only kind a caller uses. target must be of the
 * matching type, or the cast throws ClassCastException.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final View target;

    public CheckedChangeDispatcher(View view, int i) {
        this.kind = i;
        this.target = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.kind;
        View view = this.target;
        switch (i) {
            case 0:
                InputFieldWithButtons.onTranslationSwitched((InputFieldWithButtons) view, compoundButton, z);
                return;
            default:
                throw new IllegalArgumentException("Unknown CheckedChangeDispatcher kind " + i);
        }
    }
}
