package com.utils

import android.graphics.drawable.Drawable
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat

/**
 * A drawable that draws through the one it wraps (appcompat's DrawableWrapperCompat), read back
 * with getWrappedDrawable().
 */
abstract class DrawableWrapper(drawable: Drawable) : DrawableWrapperCompat(drawable) {
    fun getWrappedDrawable(): Drawable = drawable!!
}
