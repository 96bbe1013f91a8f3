package app.ui.compose

import androidx.compose.ui.text.TextLayoutResult

// Ignores the text layout result.
object TextLayoutResultListener : (TextLayoutResult) -> Unit {
    /**
     * A single shared object serves as the no-op callback, so no allocation happens per call.
     */
    override fun invoke(input: TextLayoutResult) {
    }
}
