package com.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable

class DrawableUtils {

    /**
     * Which corners of the ripple are rounded: all four, the start (left) pair or the end (right)
     * pair, matching a button whose other side carries a separate border.
     */
    enum class RippleCorners {
        ALL, START, END
    }

    /**
     * A ripple in [pressedColor] while pressed and [normalColor] otherwise, clipped to a rectangle
     * whose [corners] are rounded by [radiusPx].
     */
    fun adaptiveRippleDrawable(normalColor: Int, pressedColor: Int, radiusPx: Int, corners: RippleCorners): Drawable {
        val colors = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
            intArrayOf(pressedColor, normalColor)
        )
        val r = radiusPx.toFloat()
        val radii = when (corners) {
            RippleCorners.ALL -> floatArrayOf(r, r, r, r, r, r, r, r)
            RippleCorners.START -> floatArrayOf(r, r, 0f, 0f, 0f, 0f, r, r)
            RippleCorners.END -> floatArrayOf(0f, 0f, r, r, r, r, 0f, 0f)
        }
        val mask = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadii = radii
        }
        return RippleDrawable(colors, null, mask)
    }
}
