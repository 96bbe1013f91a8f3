package compat

import android.os.Build
import android.view.Window

/**
 * System-bar setup for windows that draw behind the bars: the status bar gets no contrast scrim
 * over the content (Android 10 and later).
 */
object WindowCompatHelper {
    fun configureSystemBars(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
        }
    }
}
