/*
 * Inflates a settings row with a left icon, main and detail text, a right icon and a background
 * container, then picks the container's background from a platform version check.
 * setGeneralContent fills the title and both icons in one call. Each icon is tinted and dimmed by
 * defaults unless the per-icon setters are called with other values. The detail text has no
 * setter, so callers reach detailTextView directly.
 */
package com.jalneto.common.settings.layouts

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import chat.ometv.dating.R
import com.utils.AndroidVersionChecker
import com.utils.extensions.setTint

class MainDetailTextLayout : ConstraintLayout {

    lateinit var leftImageView: ImageView
    lateinit var mainTextView: TextView
    lateinit var detailTextView: TextView
    lateinit var rightImageView: ImageView
    lateinit var background: FrameLayout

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
        inflate(context, R.layout.layout_main_detail_text, this)
        instantiateUIComponents()
        setupUI()
    }

    private fun instantiateUIComponents() {
        leftImageView = findViewById(R.id.leftImageView)
        mainTextView = findViewById(R.id.mainTextView)
        detailTextView = findViewById(R.id.detailTextView)
        rightImageView = findViewById(R.id.rightImageView)
        background = findViewById(R.id.background)
    }

    /**
     * When isLollipopOrHigher returns true, the container gets the ripple_green_rect_with_padding
     * drawable; otherwise it gets the fullAlphaColor resource.
     */
    private fun setupUI() {
        if (AndroidVersionChecker.isLollipopOrHigher())
            background.background = ContextCompat.getDrawable(context, R.drawable.ripple_green_rect_with_padding)
        else
            background.setBackgroundResource(R.color.fullAlphaColor)
    }

    fun setGeneralContent(@StringRes title: Int, @DrawableRes leftDrawable: Int, @DrawableRes rightDrawable: Int) {
        mainTextView.setText(title)
        setLeftIcon(leftDrawable)
        setRightIcon(rightDrawable)
    }

    /**
     * Tint and alpha are applied before the image is set. The defaults, iconColor at 0.5 alpha,
     * are what setGeneralContent uses.
     */
    fun setLeftIcon(@DrawableRes leftDrawable: Int, @ColorRes color: Int = R.color.iconColor, alpha: Float = 0.5f) {
        leftImageView.setTint(color)
        leftImageView.alpha = alpha
        leftImageView.setImageResource(leftDrawable)
    }

    /**
     * Works like setLeftIcon but on the right image, with the same iconColor and 0.5 alpha
     * defaults.
     */
    fun setRightIcon(@DrawableRes rightDrawable: Int, @ColorRes color: Int = R.color.iconColor, alpha: Float = 0.5f) {
        rightImageView.setTint(color)
        rightImageView.alpha = alpha
        rightImageView.setImageResource(rightDrawable)
    }
}
