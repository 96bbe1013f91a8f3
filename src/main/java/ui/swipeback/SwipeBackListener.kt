package ui.swipeback

/**
 * Swipe-back progress, reported by DragCallback to every listener of a SwipeBackLayout.
 */
interface SwipeBackListener {
    /**
     * The content was released far enough to the left edge's side and settles off-screen.
     */
    fun onFragmentWillFinish()

    fun onEdgeTouch(edgeFlag: Int)

    /**
     * [state] is a ViewDragHelper state.
     */
    fun onDragChange(state: Int)

    fun onDragScrolled(scrollPercent: Float)
}
