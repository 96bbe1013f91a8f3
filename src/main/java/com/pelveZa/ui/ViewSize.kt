package com.pelveZa.ui

/** A view's size in pixels. */
data class ViewSize(val width: Int, val height: Int)
