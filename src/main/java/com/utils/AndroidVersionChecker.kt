package com.utils

import android.os.Build

object AndroidVersionChecker {

    /**
     * Content is drawn edge to edge, under transparent system bars, and views pad themselves for
     * the window insets. From Android 6 on, where the status bar icons can be made dark, so they
     * stay readable over light content.
     */
    fun isApplySafeAreaPadding(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    fun isLollipopOrHigher(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    fun isTenOrHigher(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun is33OrHigher(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
