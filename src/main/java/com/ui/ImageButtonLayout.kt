package com.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import chat.ometv.dating.R

import com.pelveZa.ui.ViewSize
import com.jalneto.socialNetwork.search.SearchTouchListener
import com.utils.DrawableUtils

/*
 * Button consisting of 'shape' with image that can be set up by xml and code.
 * Button also changes image and colors depending on [active] state.
 * */


class ImageButtonLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val drawableUtils = DrawableUtils()
    private val shapeDrawable = GradientDrawable()

    /*
    * Layout with the shape drawable [shapeDrawable] as background
    * */
    private var shapeLayout: FrameLayout

    /*
    * Image view containing the icon of the button
    * */
    lateinit var imageView: ImageView

    /*
    * Progress bar, tinted depending on [active]
    * */
    private var progressBar: ProgressBar

    /*
    * Drawable, such as rectangular background, containing frame and fillings
    * */
    private lateinit var passedBackgroundDrawable: Drawable

    /*
    * Drawable, that is in use when btn is inactive
    * */
    var passedDrawableId = 0

    /*
    * Drawable, that is in use when btn is active
    * */
    var passedActiveDrawableId = 0


    /*
    * Icon size
    * */
    private var iconSize = ViewSize(-1, -1)
        set(value) {
            field = value
            // -1 means unset. The layout's own size is kept unless both values are given.
            if (iconSize.width != -1 && iconSize.height != -1) {
                (imageView.layoutParams as FrameLayout.LayoutParams).also { layoutParams ->
                    layoutParams.width = iconSize.width
                    layoutParams.height = iconSize.height
                    imageView.layoutParams = layoutParams
                }
            }
        }

    /*
    * Color of border of frame, around background, when active is false
    * */
    private var inactiveBorderColor = 0

    /*
     * Color of border of frame, around background, when active is true
     * */
    private var activeBorderColor = 0

    /*
    * Color of background, when active is false
    * */
    private var inactiveBackgroundColor = 0

    /*
    * Color of background, when active is true
    * */
    private var activeBackgroundColor = 0

    /*
    * Color of Progress bar, when active is false
    * */
    private var inactiveProgressTint = 0

    /*
     * Color of Progress bar, when active is true
     * */
    private var activeProgressTint = 0

    /*
    * Alpha of background frame, when active is true
    * */
    private var activeAlpha = 255

    /*
    * Alpha of background frame, when active is false
    * */
    private var inactiveAlpha = 127

    /*
    * Progress state is not shown by this button
    * */
    fun setInProgress(inProgress: Boolean) {
    }

    /*
    * Makes changes in button state, that have to occur when active state is set
    * */
    var active = false
        set(value) {
            field = value

            // Each state swaps fill, icon, border, spinner tint and background alpha together, so
            // no part keeps the other state's look.
            if (field) {
                setupBackgroundFrameColor(activeBackgroundColor)
                setupDrawable(passedActiveDrawableId)
                setupBorderFrameColor(activeBorderColor)
                // SRC_ATOP paints the tint only where the spinner is drawn, keeping its shape.
                progressBar.indeterminateDrawable.colorFilter = PorterDuffColorFilter(activeProgressTint, PorterDuff.Mode.SRC_ATOP)
                passedBackgroundDrawable.alpha = activeAlpha
            } else {
                setupBackgroundFrameColor(inactiveBackgroundColor)
                setupDrawable(passedDrawableId)
                setupBorderFrameColor(inactiveBorderColor)
                progressBar.indeterminateDrawable.colorFilter = PorterDuffColorFilter(inactiveProgressTint, PorterDuff.Mode.SRC_ATOP)
                passedBackgroundDrawable.alpha = inactiveAlpha
            }
        }

    init {
        inflate(context, R.layout.layout_image_button, this)
        shapeLayout = findViewById(R.id.buttonShapeLayout)
        imageView = findViewById(R.id.imageView)
        progressBar = findViewById(R.id.imageButtonProgressBar)
        val rippleEffectFrameLayout = findViewById<FrameLayout>(R.id.imageButtonRippleEffect)
        isClickable = true
        shapeLayout.background = shapeDrawable
        // The inner layout does not take clicks, so touches reach this view and its listener.
        shapeLayout.isClickable = false
        // Same object as shapeDrawable, so its alpha applies to fill and border together.
        passedBackgroundDrawable = shapeLayout.background
        passedBackgroundDrawable.alpha = inactiveAlpha
        setOnTouchListener(SearchTouchListener(this, 3))

        //reading attributes passed to the button
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageButtonLayout, 0, 0)

        passedDrawableId = typedArray.getResourceId(R.styleable.ImageButtonLayout_imageButtonDrawable, 0)
        passedActiveDrawableId = typedArray.getResourceId(R.styleable.ImageButtonLayout_imageButtonActiveDrawable, 0)
        setupDrawable(passedDrawableId)

        inactiveBorderColor = typedArray.getColor(R.styleable.ImageButtonLayout_imageButtonInactiveBorderColor, Color.WHITE)
        activeBorderColor = typedArray.getColor(R.styleable.ImageButtonLayout_imageButtonActiveBorderColor, Color.WHITE)
        inactiveBackgroundColor = typedArray.getColor(R.styleable.ImageButtonLayout_imageButtonInactiveBackgroundColor, ContextCompat.getColor(context, R.color.fullAlphaColor))
        activeBackgroundColor = typedArray.getColor(R.styleable.ImageButtonLayout_imageButtonActiveBackgroundColor, ContextCompat.getColor(context, R.color.fullAlphaColor))
        // Read before active is set, so the attribute values replace the 255 and 127 defaults.
        activeAlpha = typedArray.getInteger(R.styleable.ImageButtonLayout_imageButtonActiveAlpha, activeAlpha)
        inactiveAlpha = typedArray.getInteger(R.styleable.ImageButtonLayout_imageButtonInactiveAlpha, inactiveAlpha)
        inactiveProgressTint = typedArray.getColor(R.styleable.ImageButtonLayout_imageButtonInactiveProgressTint, ContextCompat.getColor(context, R.color.whiteColor))
        activeProgressTint = typedArray.getColor(R.styleable.ImageButtonLayout_imageButtonActiveProgressTint, ContextCompat.getColor(context, R.color.whiteColor))
        progressBar.indeterminateDrawable.colorFilter = PorterDuffColorFilter(inactiveProgressTint, PorterDuff.Mode.SRC_ATOP)
        // getDimension returns pixels. The default is 4 raw pixels, not dp.
        val cornerRadiusEffectDimension = typedArray.getDimension(R.styleable.ImageButtonLayout_imageButtonRadius, 4f)
        shapeDrawable.cornerRadii = floatArrayOf(cornerRadiusEffectDimension,
                cornerRadiusEffectDimension, cornerRadiusEffectDimension,
                cornerRadiusEffectDimension, cornerRadiusEffectDimension, cornerRadiusEffectDimension,
                cornerRadiusEffectDimension, cornerRadiusEffectDimension)
        // Missing attributes give -1, which the iconSize setter ignores.
        val rippleHeight = typedArray.getDimension(R.styleable.ImageButtonLayout_imageButtonRippleHeight, -1f)
        val rippleWidth = typedArray.getDimension(R.styleable.ImageButtonLayout_imageButtonRippleWidth, -1f)

        iconSize = ViewSize(rippleHeight.toInt(), rippleWidth.toInt())

        setupBorderFrameColor(inactiveBorderColor)
        setupBackgroundFrameColor(inactiveBackgroundColor)
        // Runs last because the setter reads the drawable ids, colors, tints and alphas above and
        // uses passedBackgroundDrawable. It leaves the button in its inactive look.
        active = false
        typedArray.recycle()
    }

    private fun setupBackgroundFrameColor(backgroundColor: Int) {
        shapeDrawable.setColor(backgroundColor)
    }

    private fun setupBorderFrameColor(borderColor: Int) {
        val fullAlphaColor = ContextCompat.getColor(context, R.color.fullAlphaColor)

        // A border in the fully transparent color gets zero stroke width, so no border space is
        // drawn.
        if (borderColor == fullAlphaColor) {
            shapeDrawable.setStroke(0, borderColor)
        } else {
            shapeDrawable.setStroke(context.resources.getDimension(R.dimen.border_width).toInt(), borderColor)
        }
    }

    private fun setupDrawable(drawableId: Int) {
        imageView.setImageResource(drawableId)
    }
}
