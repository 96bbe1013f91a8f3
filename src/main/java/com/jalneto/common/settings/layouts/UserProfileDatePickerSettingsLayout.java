/*
 * A ConstraintLayout that inflates the date-picker row into itself in each constructor. It exposes
 * the DatePicker, found by id, through a public field and a getter.
 */
package com.jalneto.common.settings.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.ometv.dating.R;

/**
 * The birthday row's spinner date picker, opened under the age row of the edit-profile screen.
 */
public final class UserProfileDatePickerSettingsLayout extends ConstraintLayout {

    public DatePicker picker;

    public UserProfileDatePickerSettingsLayout(Context context) {
        super(context);
        initView(context);
    }

    public UserProfileDatePickerSettingsLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public UserProfileDatePickerSettingsLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    /**
     * Runs after super in all three constructors, so picker is set once construction returns.
     * findViewById gives null if the layout lacks that id.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.item_settings_date_picker, this);
        picker = findViewById(R.id.picker);
    }

    public DatePicker getPicker() {
        return picker;
    }
}
