package com.jalneto.videoChat.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * kind 0 routes to InputFieldWithButtons; any other value treats target as a Chip. target must be
 * of the matching type, or the cast throws ClassCastException.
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
                Chip.a((Chip) view, compoundButton, z);
                return;
        }
    }
}
