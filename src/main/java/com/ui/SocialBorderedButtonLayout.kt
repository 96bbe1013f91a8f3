package com.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import chat.ometv.dating.R

import com.pelveZa.ui.ViewSize
import com.utils.AndroidVersionChecker
import com.utils.DrawableUtils

class SocialBorderedButtonLayout : ConstraintLayout {

    private lateinit var clickEater: FrameLayout

    lateinit var textView: TextView

    private lateinit var contentButtonLayout: FrameLayout
    private lateinit var imageView: ImageView
    private lateinit var linearContainerLayout: LinearLayout
    private lateinit var rippleEffect: FrameLayout
    private lateinit var separateSideBorderFrameLayout: FrameLayout
    private lateinit var countBadgeLayout: CountBadgeLayout
    private val drawableUtils = DrawableUtils()
    private lateinit var buttonShapeLayout: FrameLayout

    private lateinit var shape: GradientDrawable

    private lateinit var progressBar: ProgressBar
    var inProgress: Boolean = false
    var count: Int = 0
        set(value) {
            val oldValue = field
            field = value
            if (countViewEnabled) {
                countBadgeLayout.count = value
                // With the badge enabled and count 0, updateIconSize hides the whole icon
                // container.
                updateIconSize()

                // bounce effect
                if (oldValue == 0) {
                    // Plays whenever the previous count was 0, including 0 to 0, so the badge
                    // grows from nothing whenever it first shows a number.
                    countBadgeLayout.scaleX = 0f
                    countBadgeLayout.scaleY = 0f
                    countBadgeLayout.animate()
                        .scaleX(1f).scaleY(1f)
                        .start()
                }
            }
        }
    private var countViewEnabled: Boolean = false
        set(value) {
            field = value
            if (value) {
                countBadgeLayout.visibility = View.VISIBLE
                imageView.visibility = View.GONE
                updateIconSize()
            } else {
                countBadgeLayout.visibility = View.GONE
                imageView.visibility = View.VISIBLE
            }
        }
    var active: Boolean = false
        set(value) {
            field = value
            if (value) {
                setupBackgroundFrameColor(this.activeBackgroundColor)
                textView.setTextColor(this.activeTextColor)
                setupDrawable(this.activeDrawableRes)
                setBorderFrameColor(this.activeBorderColor)
                // SRC_ATOP keeps the spinner's alpha but replaces its colour with the icon tint
                // for the current state.
                progressBar.indeterminateDrawable.colorFilter =
                        PorterDuffColorFilter(this.activeIconTint, PorterDuff.Mode.SRC_ATOP)

                separateSideBorderFrameLayout.setBackgroundColor(activeBackgroundColor)
            } else {
                setupBackgroundFrameColor(this.inactiveBackgroundColor)
                textView.setTextColor(this.inactiveTextColor)
                setupDrawable(this.inactiveDrawableRes)
                setBorderFrameColor(this.inactiveBorderColor)
                progressBar.indeterminateDrawable.colorFilter =
                        PorterDuffColorFilter(
                            this.inactiveIconTint,
                            PorterDuff.Mode.SRC_ATOP
                        )

                // In the inactive state the side border is always white, whatever the inactive
                // background is.
                separateSideBorderFrameLayout.setBackgroundColor(Color.WHITE)
            }

            updateRippleEffect(value)

        }
    private var leftIcon: Boolean = false
        set(value) {
            field = value
            // Both children are detached first so they can be re-added in the new order. addView
            // on a view that still has a parent throws IllegalStateException.
            linearContainerLayout.removeView(contentButtonLayout)
            linearContainerLayout.removeView(textView)

            if (value) {
                linearContainerLayout.addView(contentButtonLayout)
                linearContainerLayout.addView(textView)
            } else {
                linearContainerLayout.addView(textView)
                linearContainerLayout.addView(contentButtonLayout)

            }
        }

    private var iconVisible: Boolean = false

    private var rippleCorners: DrawableUtils.RippleCorners = DrawableUtils.RippleCorners.ALL

    private var iconSize: ViewSize = ViewSize(0, 0)
        set(value) {
            field = value
            updateIconSize()
        }

    private var inactiveDrawableRes: Int = 0
    private var activeDrawableRes: Int = 0

    private var inactiveTextColor: Int = 0
    private var activeTextColor: Int = 0
    private var contentMarginDp: Int = 0
    private var inactiveBorderColor: Int = 0
    private var activeBorderColor: Int = 0
    private var inactiveBackgroundColor: Int = 0
    private var activeBackgroundColor: Int = 0
    private var inactiveIconTint: Int = 0
    private var activeIconTint: Int = 0
    var rippleEnabled: Boolean = false
    private var inactiveRippleColor: Int = 0
    private var activeRippleColor: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        inflate(context, R.layout.social_button_layout, this)

        // inflate above must run first, because these lookups fill the lateinit fields that the
        // property setters below rely on.
        clickEater = findViewById(R.id.clickEater)
        textView = findViewById(R.id.buttonTextView)
        contentButtonLayout = findViewById(R.id.contentButtonContainerLayout)
        imageView = findViewById(R.id.leftRightImageView)
        progressBar = findViewById(R.id.progressBar)
        linearContainerLayout = findViewById(R.id.linearContainerLayout)
        rippleEffect = findViewById(R.id.rippleContainer)
        separateSideBorderFrameLayout = findViewById(R.id.separateSideBorderLayout)
        countBadgeLayout = findViewById(R.id.badgeLayout)
        buttonShapeLayout = findViewById(R.id.buttonShapeLayout)

        // Each instance gets its own drawable, so stroke, colour and radii changes only affect
        // this button.
        shape = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
        }
        buttonShapeLayout.background = shape

        val typeArray = context.obtainStyledAttributes(
            attrs, R.styleable.SocialBorderedButtonLayout,
            0, 0
        )

        // setup button text
        text = typeArray.getString(R.styleable.SocialBorderedButtonLayout_buttonText)

        // setup button icon
        val elevation = typeArray.getDimensionPixelOffset(R.styleable.SocialBorderedButtonLayout_buttonElevation, 0)

        val buttonIcon = typeArray.getDrawable(R.styleable.SocialBorderedButtonLayout_buttonIcon)
        // The attribute icon goes into the background. The state drawables from setupDrawable go
        // into the image source.
        imageView.background = buttonIcon
        imageView.elevation = elevation.toFloat()

        // setup count badge view

        countViewEnabled = typeArray.getBoolean(R.styleable.SocialBorderedButtonLayout_countVisible, false)

        // setup visibility of icon

        setupIconVisibility(typeArray.getBoolean(R.styleable.SocialBorderedButtonLayout_iconVisible, true))


        // setup text font size
        var textFont = typeArray.getInt(R.styleable.SocialBorderedButtonLayout_buttonFontSize, 11)
        // The attribute is read as an int, with a default of 11, and applied in sp.
        setupFontSize(textFont.toFloat())

        // setup text all caps
        val allCaps = typeArray.getBoolean(R.styleable.SocialBorderedButtonLayout_android_textAllCaps, false)
        textView.isAllCaps = allCaps


        // setup icon side
        leftIcon = typeArray.getBoolean(R.styleable.SocialBorderedButtonLayout_leftIcon, false)

        // setup drawables

        inactiveDrawableRes = typeArray.getResourceId(R.styleable.SocialBorderedButtonLayout_inactiveDrawable, 0)
        activeDrawableRes = typeArray.getResourceId(R.styleable.SocialBorderedButtonLayout_activeDrawable, 0)
        // The button starts in the inactive look until active is set.
        setupDrawable(inactiveDrawableRes)

        // setup text color

        inactiveTextColor = typeArray.getColor(R.styleable.SocialBorderedButtonLayout_inactiveTextColor, Color.WHITE)
        activeTextColor = typeArray.getColor(R.styleable.SocialBorderedButtonLayout_activeTextColor, Color.WHITE)
        typeArray.getDimensionPixelOffset(R.styleable.SocialBorderedButtonLayout_buttonElevation, 0)
        textView.setTextColor(inactiveTextColor)
        contentMarginDp = typeArray.getInt(R.styleable.SocialBorderedButtonLayout_contentMargin, 0)

        inactiveBorderColor =
                typeArray.getColor(R.styleable.SocialBorderedButtonLayout_inactiveBorderColor, Color.WHITE)
        activeBorderColor =
                typeArray.getColor(R.styleable.SocialBorderedButtonLayout_activeBorderColor, Color.WHITE)

        inactiveBackgroundColor = typeArray.getColor(
            R.styleable.SocialBorderedButtonLayout_inactiveBackgroundColor,
            ContextCompat.getColor(context, R.color.fullAlphaColor)
        )
        activeBackgroundColor = typeArray.getColor(
            R.styleable.SocialBorderedButtonLayout_activeBackgroundColor,
            ContextCompat.getColor(context, R.color.fullAlphaColor)
        )

        inactiveIconTint = typeArray.getColor(
            R.styleable.SocialBorderedButtonLayout_androidInactiveIconTint,
            ContextCompat.getColor(context, R.color.whiteColor)
        )
        activeIconTint = typeArray.getColor(
            R.styleable.SocialBorderedButtonLayout_androidActiveIconTint,
            ContextCompat.getColor(context, R.color.whiteColor)
        )

        rippleEnabled = typeArray.getBoolean(R.styleable.SocialBorderedButtonLayout_clickEffect, rippleEnabled)

        // setup progress bar color

        progressBar.indeterminateDrawable.colorFilter = PorterDuffColorFilter(inactiveIconTint, PorterDuff.Mode.SRC_ATOP)

        // setup side border color and corner radius

        separateSideBorderFrameLayout.setBackgroundColor(activeBackgroundColor)

        val radius = typeArray.getDimension(R.styleable.SocialBorderedButtonLayout_buttonRadius, 0f)
        // GradientDrawable takes eight values, as x/y radius pairs for the top-left, top-right,
        // bottom-right and bottom-left corners.
        shape.cornerRadii =
                floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)


        val rippleOrientation = typeArray.getInteger(R.styleable.SocialBorderedButtonLayout_rippleOrientation, 0)
        // These params are changed in place by the orientation branch and only assigned back to
        // the view further down.
        val params = separateSideBorderFrameLayout.layoutParams as FrameLayout.LayoutParams

        when (rippleOrientation) {
            1 -> {
                rippleCorners = DrawableUtils.RippleCorners.END
                separateSideBorderFrameLayout.visibility = View.VISIBLE

                // Only the right-hand corners are rounded, and the side border is pinned to the
                // start edge.
                shape.cornerRadii =
                        floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0F)
                params.gravity = Gravity.START
            }
            2 -> {
                rippleCorners = DrawableUtils.RippleCorners.START
                separateSideBorderFrameLayout.visibility = View.VISIBLE

                // Only the left-hand corners are rounded, and the side border is pinned to the end
                // edge.
                shape.cornerRadii =
                        floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
                params.gravity = Gravity.END
            }
        }

        // The ripple colours are read only when clickEffect is set. Otherwise they stay 0,
        // although the active setter still builds ripples from them.
        if (rippleEnabled) {

            inactiveRippleColor = typeArray.getColor(
                R.styleable.SocialBorderedButtonLayout_inactiveRippleColor,
                ContextCompat.getColor(context, R.color.ometvGreen40AlphaColor)
            )

            activeRippleColor = typeArray.getColor(
                R.styleable.SocialBorderedButtonLayout_activeRippleColor,
                ContextCompat.getColor(context, R.color.ometvGreen40AlphaColor)
            )

            updateRippleEffect(true)
        }

        separateSideBorderFrameLayout.layoutParams = params


        val iconWidth = typeArray.getDimension(R.styleable.SocialBorderedButtonLayout_iconSizeWidth, 0F)
        val iconHeight = typeArray.getDimension(R.styleable.SocialBorderedButtonLayout_iconSizeHeight, 0F)

        // Dimensions are truncated to whole pixels, and 0 in both means no icon.
        iconSize = ViewSize(iconWidth.toInt(), iconHeight.toInt())


        setBorderFrameColor(inactiveBorderColor)
        setupBackgroundFrameColor(inactiveBackgroundColor)


        // All attribute reads, including the ripple colours, must happen before this recycle.
        typeArray.recycle()

        // Resets the icon container to VISIBLE or INVISIBLE from iconVisible and inProgress. This
        // overrides the GONE that updateIconSize may have set just above.
        updateLayout()

        // Runs the count setter even though the field is already 0. With the badge enabled this
        // hides the icon container and replays the bounce, because the previous value is 0.
        count = 0
    }

    private fun setBorderFrameColor(color: Int) {
        // A border colour equal to fullAlphaColor means no border, so the stroke width is set to
        // 0.
        if (color == ContextCompat.getColor(context, R.color.fullAlphaColor)) {
            shape.setStroke(0, color)
        } else {
            val borderWidth = context.resources.getDimension(R.dimen.border_width).toInt()
            shape.setStroke(borderWidth, color)
        }
    }

    /**
     * An explicit pixel width is not kept. This view's width becomes 0, and the shape's width
     * becomes 0 whenever this view is not wrap_content. Inside this ConstraintLayout, 0 makes the
     * shape match its constraints.
     */
    private fun setParentLayoutParamsWidth(width: Int) {

        val params = layoutParams
        val shapeParams = buttonShapeLayout.layoutParams as ConstraintLayout.LayoutParams

        if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            shapeParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {

            if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                params.width = 0
            }

            shapeParams.width = 0
        }
    }


    private fun setupBackgroundFrameColor(color: Int) {
        shape.setColor(color)

    }

    private fun setupFontSize(size: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    private fun setupIconVisibility(visible: Boolean) {
        iconVisible = visible
        contentButtonLayout.visibility = if (visible) View.VISIBLE else View.GONE
        updateLayout()
    }

    fun applyInProgress(inProgress: Boolean) {
        // Repeated calls with the same state are ignored. While in progress this view stops taking
        // clicks and clickEater takes them instead.
        if (this.inProgress == inProgress) return
        isClickable = !inProgress
        clickEater.isClickable = inProgress
        this.inProgress = inProgress
        updateLayout()
    }

    fun updateIconSize() {
        // The icon container is hidden when no icon size was given, or when the badge is enabled
        // and the count is 0. A single zero dimension leaves that dimension as set in the layout.
        if ((iconSize.width == 0 && iconSize.height == 0) ||
                (countViewEnabled && count == 0)
        ) {
            contentButtonLayout.visibility = View.GONE
        } else {
            contentButtonLayout.visibility = View.VISIBLE
            val params = contentButtonLayout.layoutParams as LinearLayout.LayoutParams
            if (iconSize.width != 0) {
                params.width = iconSize.width
            }
            if (iconSize.height != 0) {
                params.height = iconSize.height
            }

            contentButtonLayout.layoutParams = params
        }

    }

    fun updateRippleEffect(value: Boolean) {
        // Below Lollipop the ripple background is left unchanged.
        if (AndroidVersionChecker.isLollipopOrHigher()) {
            if (value) {
                rippleEffect.background = drawableUtils.adaptiveRippleDrawable(
                    this.activeRippleColor, this.activeRippleColor,
                    context.resources.getDimension(R.dimen.round_corners_general).toInt(),
                    this.rippleCorners
                )
            } else {
                rippleEffect.background = drawableUtils.adaptiveRippleDrawable(
                    this.inactiveRippleColor, this.inactiveRippleColor,
                    context.resources.getDimension(R.dimen.round_corners_general).toInt(),
                    this.rippleCorners
                )
            }
        }
    }

    fun updateLayout() {
        val textLayoutParams = textView.layoutParams as LinearLayout.LayoutParams
        if (inProgress) {
            textView.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
            contentButtonLayout.visibility = View.INVISIBLE
        } else {
            textView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            // Uses INVISIBLE rather than GONE, so a hidden icon still takes up its space.
            contentButtonLayout.visibility = if (iconVisible) View.VISIBLE else View.INVISIBLE
        }


        // Margins are only applied while the icon container is visible.
        if (contentButtonLayout.visibility == View.VISIBLE) {
            val imageLayoutParams = contentButtonLayout.layoutParams as LinearLayout.LayoutParams

            val metrics = context.resources.displayMetrics

            // The dp margin is converted to pixels and then split between the icon and the text.
            // For example, 16dp at density 2.0 gives 32px, so each gets 16px on the sides that
            // face each other.
            val size =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    contentMarginDp.toFloat(),
                    metrics
                ).toInt() / 2

            if (leftIcon) {

                imageLayoutParams.rightMargin = size
                textLayoutParams.leftMargin = size

            } else {

                imageLayoutParams.leftMargin = size
                textLayoutParams.rightMargin = size

            }

            contentButtonLayout.layoutParams = imageLayoutParams
            textView.layoutParams = textLayoutParams
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Run on attach because layoutParams only exist once a parent has added this view.
        setParentLayoutParamsWidth(layoutParams.width)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled button is drawn at half opacity.
        alpha = if (isEnabled) 1.0f else 0.5f
    }

    var text: CharSequence?
        get() = textView.text
        set(text) {
            textView.text = text
        }

    fun setupDrawable(id: Int) {
        imageView.setImageResource(id)
    }

    fun setupDrawable(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }

}
