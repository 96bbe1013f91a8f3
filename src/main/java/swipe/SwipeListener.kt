package swipe

import android.graphics.PointF

/**
 * Gestures of a [SwipeEventLambda] image: a vertical drag reports its progress (0 at rest, 1 after
 * a drag over the view's whole height) and ends either in [onSwipeEnd] with the drag offset or in
 * [reset]; a left-to-right drag at rest scale is announced by [onFromLeftToRightMoveStart]; a single
 * tap is [onClick].
 */
interface SwipeListener {
    fun onSwipeProgress(progress: Float?)

    fun onSwipeEnd(endPointImageView: PointF)

    fun onClick()

    fun onFromLeftToRightMoveStart()

    fun reset()
}
