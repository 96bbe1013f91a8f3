package com.jalneto.socialNetwork.search

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Press feedback of the button layouts: the [button] shrinks a little while a finger is down and
 * springs back on release. [kind] names the button family (1 BorderedButtonLayout, 3
 * ImageButtonLayout); both get the same feedback. The touch is never consumed, so the view's own
 * press state, ripple and click keep working.
 */
class SearchTouchListener(
    private val button: View,
    private val kind: Int,
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> if (button.isEnabled) animateScale(PRESSED_SCALE)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animateScale(1f)
        }
        return false
    }

    private fun animateScale(scale: Float) {
        button.animate().scaleX(scale).scaleY(scale).setDuration(SCALE_DURATION_MS).start()
    }

    private companion object {
        const val PRESSED_SCALE = 0.95f
        const val SCALE_DURATION_MS = 100L
    }
}
