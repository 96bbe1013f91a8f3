/*
 * Compound button that inflates its own layout, reads its look from XML attributes, and draws a
 * rounded, stroked, half-transparent background with text, an optional icon and a progress bar.
 * Attributes are read once in init into fields. refreshState then sets which of text, icon and
 * progress is visible, and places the icon beside the text. setShape builds the background from
 * the same fields, and it must run before applyAlpha, setBackgroundFrameColor or
 * setupBorderFrameColor can touch the drawable. Width handling is applied only when the view is
 * attached, because only then does it have layout params.
 */
package com.ui

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import chat.ometv.dating.R

import com.jalneto.socialNetwork.search.SearchTouchListener
import com.utils.AndroidVersionChecker
import com.utils.DrawableUtils

/*
* Button view with its appearance set up by xml and code.
* It has variable created frame, transparent filling and icon. To use variable frame the width of button
* needs to be wrap_content.
* */

class BorderedButtonLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Holds the same view as frameLayout, because both are looked up by R.id.buttonShapeLayout;
     * its params get the inner width in setParentLayoutParamsWidth.
     */
    private lateinit var buttonShapeLayout: FrameLayout

    //view to which we apply ripple effect
    private val rippleContainer: FrameLayout

    /*
    * Text of button
    * */
    lateinit var textView: TextView

    /*
    * Icon next to the text of the button
    * */
    private lateinit var imageView: ImageView


    /*
    * Progress, shown instead of text and icon when [inProgress] is true
    * */
    private var progressBar: ProgressBar
    /**
     * The ConstraintLayout whose constraints refreshState clones, edits and reapplies to place the
     * icon.
     */
    private var constraintLayoutPositionLayout: ConstraintLayout
    private var frameLayout: FrameLayout

    /**
     * Built only in setShape at the end of init; any call that touches it before that throws
     * because it is lateinit.
     */
    private lateinit var shape: GradientDrawable

    /**
     * Same drawable object as shape after setShape; applyAlpha changes its alpha, so this field
     * must be set first.
     */
    private lateinit var passedBackgroundDrawable: Drawable

    /*
    * Set whether progress is visible or not, applied on the next state refresh
    * */
    var inProgress = false

    /*
    * Set whether icon is visible or not
    * */
    private var iconVisible: Boolean = false
        set(value) {
            // The setter reads imageView and calls refreshState, so assigning this is only valid
            // after the views are looked up in init.
            field = value
            if (iconVisible) {
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }

            refreshState()
        }

    /**
     * Only a starting value; init replaces it with the borderedRadius attribute, which falls back
     * to this same dimension.
     */
    private var cornerRadius: Int = resources.getDimension(R.dimen.round_corners_general).toInt()
    private var iconAtStart = false
    private var iconMarginDp = 0
    private var borderColor = 0
    private var backgroundFrameColor = Color.TRANSPARENT


    /*
    * Sets whether the background shape is drawn half transparent
    * */
    var alphaEnabled = true
        set(value) {
            field = value
            // A property initializer does not run this setter, so passedBackgroundDrawable is
            // first touched when setShape calls applyAlpha.
            applyAlpha()
        }


    private val drawableUtils = DrawableUtils()

    init {
        // Must come before the findViewById calls, which look only inside the inflated layout.
        inflate(context, R.layout.button_layout, this)
        buttonShapeLayout = findViewById(R.id.buttonShapeLayout)
        rippleContainer = findViewById(R.id.rippleContainer)
        textView = findViewById(R.id.buttonTextView)
        imageView = findViewById(R.id.imageViewButton)
        progressBar = findViewById(R.id.progressBar)
        constraintLayoutPositionLayout = findViewById(R.id.constraintLayout)
        frameLayout = findViewById(R.id.buttonShapeLayout)
        setOnTouchListener(SearchTouchListener(this, 1))
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderedButtonLayout, 0, 0)

        setupText(typedArray.getString(R.styleable.BorderedButtonLayout_borderedText))
        iconVisible = typedArray.getBoolean(R.styleable.BorderedButtonLayout_borderedIconVisible, true)
        // The attribute is read as an integer and applied as sp, so 11 gives 11sp text.
        setupFontSize(typedArray.getInt(R.styleable.BorderedButtonLayout_borderedFontSize, 11).toFloat())
        textView.isAllCaps = typedArray.getBoolean(R.styleable.BorderedButtonLayout_borderedAllCaps, false)
        val elevation = typedArray.getDimensionPixelOffset(R.styleable.BorderedButtonLayout_borderedElevation, 0)
        imageView.elevation = elevation.toFloat()

        cornerRadius = typedArray.getDimension(R.styleable.BorderedButtonLayout_borderedRadius, resources.getDimension(R.dimen.round_corners_general)).toInt()
        iconAtStart = typedArray.getBoolean(R.styleable.BorderedButtonLayout_borderedIconAtStart, false)
        textView.setTextColor(typedArray.getColor(R.styleable.BorderedButtonLayout_borderedTextColor, Color.WHITE))
        iconMarginDp = typedArray.getInt(R.styleable.BorderedButtonLayout_borderedIconMargin, 0)
        borderColor = typedArray.getColor(R.styleable.BorderedButtonLayout_borderedBorderColor, Color.WHITE)
        backgroundFrameColor = typedArray.getColor(R.styleable.BorderedButtonLayout_borderedBackgroundColor, context.resources.getColor(R.color.fullAlphaColor))
        // Every attribute is read above this line; the TypedArray must not be used after
        // recycling.
        typedArray.recycle()
        refreshState()

        // Animates changes among this layout's own children, such as visibility switches.
        layoutTransition = LayoutTransition()
        // Uses cornerRadius as read from borderedRadius, and borderColor and backgroundFrameColor
        // from init, so this call must come after they are set.
        setShape(cornerRadius)
    }

    private fun setBackgroundFrameColor(color: Int) = shape.setColor(color)

    /**
     * Called from onAttachedToWindow. WRAP_CONTENT makes both this view and the shape layout wrap.
     * MATCH_PARENT makes this view match its parent. Any other value, including a fixed pixel
     * width, becomes MATCH_CONSTRAINT (0). In those last two cases the shape layout is set to
     * MATCH_CONSTRAINT.
     */
    private fun setParentLayoutParamsWidth(layoutParamsWidth: Int) {
        when (layoutParamsWidth) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                (buttonShapeLayout.layoutParams as ConstraintLayout.LayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            else                                -> {
                if(layoutParamsWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                } else {
                    layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                }
                (buttonShapeLayout.layoutParams as ConstraintLayout.LayoutParams).width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            }
        }
    }

    private fun setShape(radius: Int) {
        // The ripple reads the cornerRadius field, not the radius argument, so the two only agree
        // when they are equal.
        setupRippleEffect(true)

        shape = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Eight values because GradientDrawable takes an x and a y radius for each of the four
            // corners.
            cornerRadii = floatArrayOf(radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat())
        }

        shape.setStroke(resources.getDimension(R.dimen.border_width).toInt(), borderColor)

        frameLayout.background = shape
        passedBackgroundDrawable = frameLayout.background

        // Sets the stroke again, following the rule in setupBorderFrameColor.
        setupBorderFrameColor(borderColor)
        setBackgroundFrameColor(backgroundFrameColor)

        applyAlpha()
    }

    private fun setupBorderFrameColor(borderColor: Int) {
        // When the border color equals the fullAlphaColor resource, the stroke width is 0;
        // otherwise it uses the border_width dimension.
        if (borderColor == ContextCompat.getColor(context, R.color.fullAlphaColor)) {
            shape.setStroke(0, borderColor)
        } else {
            shape.setStroke(context.resources.getDimension(R.dimen.border_width).toInt(), borderColor)
        }
    }


    private fun setupFontSize(textSize: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }

    /**
     * 127 out of 255 draws the background at about half opacity, and 255 is fully opaque. This
     * touches only the background drawable, not the text or the icon.
     */
    fun applyAlpha() {
        if (alphaEnabled) {
            passedBackgroundDrawable.alpha = 127
        } else {
            passedBackgroundDrawable.alpha = 255
        }
    }

    //refreshes state of button depending on appearance variables
    fun refreshState() {

        val textLayoutParams = textView.layoutParams as ConstraintLayout.LayoutParams

        // Progress and content are exclusive: while inProgress is true, the text and icon are
        // hidden whatever iconVisible says.
        if (inProgress) {
            textView.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            imageView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            if (iconVisible) {
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE

            }
        }

        // The icon is tied to the text's start or end edge with the margin in pixels, and the text
        // gets an opposite-side margin equal to icon width plus that margin. For example, 4dp at
        // density 2 gives 8px, and a 24px-wide icon then gives a text margin of 32px. This keeps
        // the text and icon pair centred together.
        if (imageView.visibility == VISIBLE) {
            val imageLayoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
            val iconMarginFloat = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconMarginDp.toFloat(), context.resources.displayMetrics).toInt()
            val leftMargin = iconMarginFloat + imageLayoutParams.width

            val set = ConstraintSet()
            set.clone(constraintLayoutPositionLayout)

            // Both horizontal anchors are cleared first, so toggling iconAtStart never leaves the
            // icon tied to both sides of the text.
            set.clear(R.id.imageViewButton, ConstraintSet.START)
            set.clear(R.id.imageViewButton, ConstraintSet.END)

            if (iconAtStart) {
                set.connect(R.id.imageViewButton, ConstraintSet.END, R.id.buttonTextView, ConstraintSet.START, iconMarginFloat)
            } else {
                set.connect(R.id.imageViewButton, ConstraintSet.START, R.id.buttonTextView, ConstraintSet.END, iconMarginFloat)
            }

            set.applyTo(constraintLayoutPositionLayout)

            if (iconAtStart) {
                textLayoutParams.leftMargin = leftMargin
                textLayoutParams.rightMargin = 0
            } else {
                textLayoutParams.rightMargin = leftMargin
                textLayoutParams.leftMargin = 0
            }
        } else {
            textLayoutParams.leftMargin = 0
            textLayoutParams.rightMargin = 0
        }

        // Dims the whole view, including the background, to half opacity when disabled.
        alpha = if (isEnabled) 1.0f else 0.5f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // layoutParams is set by the parent before attach, which is why the width handling waits
        // until now.
        setParentLayoutParamsWidth(layoutParams.width)
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        // Resets only the background alpha; text and icon are dimmed separately below.
        applyAlpha()
        textView.alpha = if (clickable) {
            1f
        } else {
            0.5f
        }
        imageView.alpha = if (clickable) {
            1f
        } else {
            0.5f
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Reruns refreshState so the enabled-state alpha is applied.
        refreshState()
    }

    fun setupDrawable(resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setupDrawable(drawable: Drawable) {
        imageView.setImageDrawable(drawable)
    }

    fun setupDrawable(resStr: String) {
        // Looks up a drawable by name in the app's own package; a name with no match gives 0.
        val id = context.resources.getIdentifier(resStr, "drawable", context.packageName)
        imageView.setImageResource(id)
    }

    fun setupRippleEffect(on: Boolean) {
        // When the version check fails, the ripple container's background is left unchanged.
        if (AndroidVersionChecker.isLollipopOrHigher()) {
            if (on) {
                val color = ContextCompat.getColor(context, R.color.solidRippleColor)
                val backgroundDrawable = drawableUtils.adaptiveRippleDrawable(color, color, cornerRadius, DrawableUtils.RippleCorners.ALL)
                rippleContainer.background = backgroundDrawable
            } else {
                rippleContainer.background = null
            }
        }
    }

    fun setupText(text: CharSequence?) {
        textView.text = text
    }
}
