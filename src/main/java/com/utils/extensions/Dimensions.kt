package com.utils.extensions

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Density-independent pixels to pixels, by the system display density.
 */
val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Pixels to density-independent pixels, by the system display density.
 */
val Int.toDp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).roundToInt()
