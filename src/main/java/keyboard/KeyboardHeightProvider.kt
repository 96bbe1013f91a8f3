package keyboard

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

/**
 * Measures the soft keyboard: an invisible, zero-width popup over [parentView] is resized by the
 * keyboard, and the part of the window it no longer covers is the keyboard height. Show it with
 * showAtLocation once [parentView] is attached; [observer] gets every change.
 */
class KeyboardHeightProvider(activity: Activity?, val parentView: View) : PopupWindow(activity ?: parentView.context) {

    var observer: KeyboardHeightListener? = null

    private val popupView = FrameLayout(parentView.context)

    init {
        contentView = popupView
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        popupView.viewTreeObserver.addOnGlobalLayoutListener { handleOnGlobalLayout() }
    }

    fun setKeyboardHeightObserver(observer: KeyboardHeightListener?) {
        this.observer = observer
    }

    private fun handleOnGlobalLayout() {
        val rect = Rect()
        popupView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = parentView.resources.displayMetrics.heightPixels
        val keyboardHeight = screenHeight - rect.bottom
        val orientation = parentView.resources.configuration.orientation
        if (keyboardHeight > 0) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeHeight = keyboardHeight
            } else {
                portraitHeight = keyboardHeight
            }
        }
        observer?.onKeyboardHeightChanged(keyboardHeight, orientation)
    }

    companion object {
        /**
         * Last keyboard heights measured in each orientation, 0 until the keyboard has opened.
         */
        var landscapeHeight = 0
        var portraitHeight = 0
    }
}
