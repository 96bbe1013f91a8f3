package com.jalneto.common.settings.layouts

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import androidx.constraintlayout.widget.ConstraintLayout
import chat.ometv.dating.R

/**
 * A settings picker row (sex, relationship status on the edit-profile screen): the platform
 * NumberPicker, filled by its caller.
 */
class NumberPickerLayout : ConstraintLayout {

    lateinit var picker: NumberPicker

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.item_settings_number_picker, this)
        picker = findViewById(R.id.picker)
    }
}
