/*
 * Builds one segment of a button group: it inflates a layout with a button, text and image, and
 * draws a rectangular background that is rounded only on its outer side. The constructor finds the
 * child views and creates the drawable. setButton then recolors the drawable and the text for the
 * selected or unselected state. position and halfAlphaText are read only inside setButton, so
 * changes to them take effect on its next call.
 */
package com.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import chat.ometv.dating.R

import common.model.ButtonPosition

class LeftImageButtonLayout : ConstraintLayout {
    lateinit var button: Button
    lateinit var textView: TextView
    lateinit var imageView: ImageView
    private lateinit var shapeLayout: FrameLayout
    private var halfAlphaText = false
    private var backgroundDrawable: GradientDrawable? = null
    /**
     * Defaults to CENTRAL, which leaves all corners square. The constructor applies the radii
     * before a caller can change this value.
     */
    var position = ButtonPosition.CENTRAL

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.layout_left_image_text_button, this)
        shapeLayout = findViewById(R.id.buttonShapeLayout)
        button = findViewById(R.id.button)
        textView = findViewById(R.id.textView)
        imageView = findViewById(R.id.imageView)
        backgroundDrawable = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE }
        applyCornerRadii()
    }

    // Rounds only the outer corners, depending on which side the button sits on
    private fun applyCornerRadii() {
        val radius = resources.getDimension(R.dimen.round_corners_general)
        when (position) {
            // cornerRadii takes x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so LEFT rounds the top-left and bottom-left corners.
            ButtonPosition.LEFT -> backgroundDrawable?.cornerRadii = floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
            ButtonPosition.RIGHT -> backgroundDrawable?.cornerRadii = floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
            else -> {}
        }
    }

    fun setHalfAlphaText(value: Boolean) {
        halfAlphaText = value
    }

    fun setButton(selected: Boolean) {
        // Reapplied here so that a position set after construction reaches the drawable.
        applyCornerRadii()
        if (selected) {
            val colorOmGreen = ContextCompat.getColor(context, R.color.ometvgreen)
            backgroundDrawable?.setColor(colorOmGreen)
            shapeLayout.background = backgroundDrawable
            textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            // Recolors the same drawable object, so a background attached by an earlier selected
            // call turns transparent without being reassigned.
            backgroundDrawable?.setColor(ContextCompat.getColor(context, R.color.transparent))
            textView.setTextColor(
                ContextCompat.getColor(context, if (halfAlphaText) R.color.halfAlphaWhite else R.color.iconcolor)
            )
        }
    }
}
