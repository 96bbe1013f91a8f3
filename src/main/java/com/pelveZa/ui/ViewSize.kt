package com.pelveZa.ui

/**
 * Width and height of a view in pixels, as the button layouts keep their icon size.
 */
data class ViewSize(val width: Int, val height: Int)
