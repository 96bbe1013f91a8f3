/*
 * Builds a reusable settings row by inflating one layout into itself. It binds the row's child
 * views and then applies the optional XML attributes for the middle image, ripple colour and
 * bottom separator. After that, callers drive the row through property setters and helper methods:
 * setting icons and text, swapping the right icon for a spinner, and rotating the right icon as a
 * picker arrow. Every setter touches the bound views, so the views must be bound before any setter
 * runs.
 */
package com.jalneto.common.settings.layouts

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.jalneto.common.utils.PickerState
import com.utils.extensions.setTint
import com.utils.extensions.toPx

class MainImageTextLayout : ConstraintLayout {

    lateinit var switchButton: SwitchCompat
    lateinit var leftImageView: ImageView
    lateinit var leftTextView: TextView
    lateinit var midImageView: ImageView
    lateinit var rightImageView: ImageView
    lateinit var rightTextView: TextView
    lateinit var progressBar: ProgressBar
    lateinit var rippleEffectView: FrameLayout
    lateinit var bottomSeparatorFrameLayout: FrameLayout
    private var isMidImageVisible = false
    private var arrowState: PickerState = PickerState.CLOSED

    /**
     * Chooses the ripple drawable for the whole row, green when true and red when false. The
     * getter default only takes effect once the setter runs, either from XML in init or when a
     * caller sets it.
     */
    var isGreenRippleEffect = true
        set(value) {
            field = value
            rippleEffectView.background = ContextCompat.getDrawable(
                context, if (isGreenRippleEffect)
                    R.drawable.ripple_green else R.drawable.ripple_red)
        }

    var isBottomSeparatorVisible = false
        set(value) {
            field = value
            if (value) {
                bottomSeparatorFrameLayout.visibility = View.VISIBLE
            } else bottomSeparatorFrameLayout.visibility = View.GONE
        }

    /**
     * The right icon becomes INVISIBLE rather than GONE, so it keeps its space. The text next to
     * it therefore does not shift while the spinner shows.
     */
    var isProgressBarVisible = false
        set(value) {
            field = value
            if (value) {
                progressBar.visibility = View.VISIBLE
                rightImageView.visibility = View.INVISIBLE
            } else {
                progressBar.visibility = View.GONE
                rightImageView.visibility = View.VISIBLE
            }
        }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    /**
     * initView must run before init. The attribute setters write to views that are only bound
     * during initView, so the reverse order would throw on the uninitialised lateinit fields.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Default style attribute and style resource are both 0, so only the values written
        // directly on the tag or in a style applied to it are read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.MainImageTextLayout, 0, 0)
        setMidImageVisible(a.getBoolean(R.styleable.MainImageTextLayout_isMidImageVisible, false))
        this.isGreenRippleEffect =
            a.getBoolean(R.styleable.MainImageTextLayout_isGreenRippleEffect, true)
        isBottomSeparatorVisible =
            a.getBoolean(R.styleable.MainImageTextLayout_isBottomSeparatorVisible, false)
        a.recycle()
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.layout_image_text_main, this)
        instantiateUIComponents()
        setupUI()
    }

    private fun instantiateUIComponents() {
        switchButton = findViewById(R.id.switchButton)
        leftImageView = findViewById(R.id.leftImageView)
        leftTextView = findViewById(R.id.leftTextView)
        midImageView = findViewById(R.id.midImageView)
        rightImageView = findViewById(R.id.rightImageView)
        rightTextView = findViewById(R.id.rightTextView)
        progressBar = findViewById(R.id.itemProgressBar)
        rippleEffectView = findViewById(R.id.rippleEffect)
        bottomSeparatorFrameLayout = findViewById(R.id.bottomSeparatorFrameLayout)

        // Limit the right text width once the layout's own width is known
        OneShotPreDrawListener.add(this) {
            (rightTextView.layoutParams as ConstraintLayout.LayoutParams).let {
                it.matchConstraintMaxWidth = this.width - 180.toPx
                rightTextView.layoutParams = it
            }
        }
    }

    private fun setMidImageVisible(isMidImageVisible: Boolean) {
        this.isMidImageVisible = isMidImageVisible
        if (isMidImageVisible) midImageView.visibility = View.VISIBLE
        else midImageView.visibility = View.GONE
    }

    private fun setupUI() {
        // Animates child visibility changes within this layout, such as the separator or the
        // spinner toggling.
        layoutTransition = LayoutTransition()
    }

    /**
     * The rotation is relative to the current angle, so calls must alternate between OPEN and
     * other states. For example, OPEN then CLOSED goes 0→90→0, while two OPEN calls in a row reach
     * 180.
     */
    fun animateArrowToState(value: PickerState) {
        val animationRotation = if (value == PickerState.OPEN) 90f else -90f
        arrowState = value
        rightImageView.animate()
            .rotationBy(animationRotation)
            .withEndAction(null)
            .setDuration(GlobalConstants.ui.pickerAnimationDuration)
            .setInterpolator(LinearInterpolator())
            .start()
    }

    fun setGeneralContent(
        @StringRes textRes: Int,
        @DrawableRes leftIconRes: Int,
        @DrawableRes rightIconRes: Int,
    ) {
        leftTextView.setText(textRes)
        setLeftIcon(leftIconRes)
        setRightIcon(rightIconRes)
    }

    /**
     * By default the icon is tinted with iconColor and drawn at half opacity. setGeneralContent
     * relies on these defaults for both icons.
     */
    fun setLeftIcon(
        @DrawableRes iconRes: Int,
        @ColorRes tintRes: Int = R.color.iconColor,
        alpha: Float = 0.5f,
    ) {
        leftImageView.run {
            setImageResource(iconRes)
            setTint(tintRes)
            this.alpha = alpha
        }
    }

    fun setRightIcon(
        @DrawableRes drawableId: Int,
        @ColorRes tintColorId: Int = R.color.iconColor,
        alpha: Float = 0.5f,
    ) {
        rightImageView.run {
            setImageResource(drawableId)
            setTint(tintColorId)
            this.alpha = alpha
        }
    }
}
