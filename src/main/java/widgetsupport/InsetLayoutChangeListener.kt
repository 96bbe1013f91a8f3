package widgetsupport

import android.view.View

/**
 * Added by an inset padding view after a configuration change: when its layout changes size, it
 * asks for the window insets again, so the padding is recomputed for the new configuration. A
 * layout pass that keeps the size asks for nothing, so the request does not repeat itself.
 */
class InsetLayoutChangeListener(private val view: View) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            view.requestApplyInsets()
        }
    }
}
