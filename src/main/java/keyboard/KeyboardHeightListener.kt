package keyboard

interface KeyboardHeightListener {
    /**
     * [height] in pixels, 0 or less while the keyboard is closed; [orientation] is the
     * Configuration orientation it was measured in.
     */
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
