package dataSource

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Item animator of the error snackbar: rows fade in and out, and rebinding a row (a colour
 * change) does not cross-fade it.
 */
class ErrorItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
