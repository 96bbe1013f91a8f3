package swipe

import android.graphics.PointF

/** Gestures of a [SwipeEventLambda] photo: taps, swipe-to-dismiss progress and its end. */
interface SwipeListener {
    /** Share of the view height the photo is dragged away, 0 at rest. */
    fun onSwipeProgress(progress: Float?)

    /** The photo was let go far enough to dismiss; [endPointImageView] is its drag offset. */
    fun onSwipeEnd(endPointImageView: PointF)

    fun onClick()

    /** An unzoomed photo starts moving from left to right (the pager or swipe-back takes over). */
    fun onFromLeftToRightMoveStart()

    /** A drag ended without dismissing and the photo went back in place. */
    fun reset()
}
