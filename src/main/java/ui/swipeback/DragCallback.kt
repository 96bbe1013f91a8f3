/*
 * Drives the swipe-back gesture for SwipeBackLayout by answering ViewDragHelper's callbacks: which
 * edge a touch started on, how far the dragged child may move, and where it settles on release.
 * The layout's public fields act as shared state. tryCaptureView and onEdgeTouched set
 * trackingEdge and previousFragment. onViewPositionChanged turns the child's left offset into
 * scrollPercent, which onViewReleased and the layout's drawing then read. While the child moves,
 * the fragment beneath is shown and slid in with a parallax offset. Once scrollPercent passes 1,
 * the current fragment's handleSwipeBack runs between setLocked calls, and listeners hear of edge
 * touches, state changes, progress and an imminent finish.
 */
package ui.swipeback

import android.view.View
import android.view.ViewGroup
import androidx.customview.widget.ViewDragHelper
import chat.ometv.dating.R
import com.utils.BaseFragment
import kotlin.math.abs

class DragCallback constructor(val swipeLayout: SwipeBackLayout) : ViewDragHelper.Callback() {

    override fun onEdgeTouched(edgeFlags: Int, pointerId: Int) {
        super.onEdgeTouched(edgeFlags, pointerId)
        // The edge is recorded only when the layout has it enabled; a touch on a disabled edge
        // leaves trackingEdge as it was.
        if (swipeLayout.edgeFlags and edgeFlags != 0) {
            swipeLayout.trackingEdge = edgeFlags
        }
    }

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        // Left-edge drags keep the child between 0 and its width, and right-edge drags between
        // minus its width and 0. For example, a 1080-wide child pulled to 1200 from the left
        // clamps to 1080; with no tracked edge the child stays at 0.
        val result = if (swipeLayout.trackingEdge and swipeLayout.leftEdge != 0) {
            left.coerceAtLeast(0).coerceAtMost(child.width)
        } else if (swipeLayout.trackingEdge and swipeLayout.rightEdge != 0) {
            left.coerceAtLeast(-child.width).coerceAtMost(0)
        } else {
            0
        }
        return result
    }

    override fun getViewHorizontalDragRange(child: View): Int {
        // Only the sign matters here: 1 marks the child as horizontally draggable, while 0 with no
        // current fragment keeps a horizontal drag from starting.
        return if (swipeLayout.currentFragment != null) 1 else 0
    }

    override fun onViewDragStateChanged(state: Int) {
        super.onViewDragStateChanged(state)
        // Every drag state (idle, dragging, settling) is passed to each listener.
        swipeLayout.listeners?.let {
            if (it.isNotEmpty()) {
                it.forEach { listener ->
                    listener.onDragChange(state)
                }
            }
        }
    }

    override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        super.onViewPositionChanged(changedView, left, top, dx, dy)
        if (swipeLayout.trackingEdge and swipeLayout.leftEdge != 0) {
            // Progress is the offset over the layout width plus the shadow width. At left 540 in a
            // 1080-wide layout with a 20 px shadow it is 540/1100 ≈ 0.49; settling to 1080 + 10 +
            // 20 = 1110 gives about 1.009, which is the only way it passes 1.
            swipeLayout.scrollPercent =
                abs(left / (swipeLayout.width + swipeLayout.leftShadow.intrinsicWidth).toFloat())
        } else if (swipeLayout.trackingEdge and swipeLayout.rightEdge != 0) {
            // Right-edge progress divides by the content view's width instead and is skipped while
            // no content view is set.
            swipeLayout.contentView?.let {
                swipeLayout.scrollPercent =
                    abs(left / (it.width + swipeLayout.rightShadow.intrinsicWidth).toFloat())
            }
        }

        swipeLayout.invalidate()
        if (swipeLayout.listeners != null && !swipeLayout.listeners!!.isEmpty()) {
            // Scroll callbacks fire only while a finger is dragging and progress lies in (0, 1],
            // so settling frames and the overshoot past 1 go unreported.
            if (swipeLayout.dragHelper.viewDragState == swipeLayout.draggingState && swipeLayout.scrollPercent <= 1.0f && swipeLayout.scrollPercent > 0.0f) {
                for (listener in swipeLayout.listeners!!) {
                    listener.onDragScrolled(swipeLayout.scrollPercent)
                }
            }
        }

        swipeLayout.previousFragment?.let { previousFragment ->
            // Container ids and fragment descriptions, collected for debugging only
            val preFragmentContainer = (previousFragment.view?.parent as? ViewGroup)?.id
            val logs = swipeLayout.currentFragment?.parentFragmentManager?.fragments?.map {
                val router = ((it.view?.parent as? ViewGroup)?.id)
                "${it.javaClass} current id ${router} container ${R.id.container}"
            } ?: listOf()

            // A hidden previous fragment is shown as soon as the child moves, and hidden again
            // when progress returns to 0 so it stays out of sight beneath the current one.
            if (previousFragment.isHidden) {
                previousFragment.parentFragmentManager.beginTransaction()
                    .show(previousFragment)
                    .commit()
            } else if (swipeLayout.scrollPercent == 0f) {
                previousFragment.parentFragmentManager.beginTransaction()
                    .hide(previousFragment)
                    .commit()
            }
            // Parallax: the previous fragment moves from 80% off-screen to its place
            val value = (swipeLayout.width * (0.8f + swipeLayout.scrollPercent * 0.2f))
            // At progress 0.5 on a 1080-wide layout, value is 1080 × 0.9 = 972, so x becomes −108;
            // at progress 1 x reaches 0.
            previousFragment.view?.x = value - swipeLayout.width
            // At progress 0 the view returns to x 0 instead of −20% of the width, matching the
            // hide above.
            if (swipeLayout.scrollPercent == 0f) previousFragment.view?.x = 0f
        }

        // Progress above 1 means the settle to the finish position has run, so the swipe counts as
        // completed.
        if (swipeLayout.scrollPercent > 1f && swipeLayout.currentFragment != null) {
            // Both fragments stay locked while the swipe is handled and are unlocked afterwards.
            if (swipeLayout.previousFragment is SwipeBackFragment) {
                (swipeLayout.previousFragment as SwipeBackFragment).setLocked(true)
            }

            swipeLayout.currentFragment?.let { currentFragment ->
                if (!currentFragment.isDetached) {
                    currentFragment.setLocked(true)
                    if (currentFragment is BaseFragment) {
                        swipeLayout.previousFragment?.let {
                            // The previous fragment first receives onConfigurationChanged with its
                            // context's current configuration.
                            it.onConfigurationChanged(it.requireContext().resources.configuration)
                        }
                        val confuguraton =
                            swipeLayout.previousFragment?.context?.resources?.configuration
                        // handleSwipeBack runs only for a BaseFragment that is not detached.
                        currentFragment.handleSwipeBack()
                    }
                    currentFragment.setLocked(false)
                }
            }

            if (swipeLayout.previousFragment is SwipeBackFragment) {
                (swipeLayout.previousFragment as SwipeBackFragment).setLocked(false)
            }
        }

    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        val childWidth = releasedChild.width
        var finalLeft = 0
        if (swipeLayout.trackingEdge and swipeLayout.leftEdge != 0) {
            // A rightward release velocity finishes the swipe. So does a release with zero
            // velocity and progress above settleThreshold (0.3). Anything else, including a
            // leftward fling, settles back to 0.
            if (xvel > 0 || xvel == 0f && swipeLayout.scrollPercent > swipeLayout.settleThreshold) {
                finalLeft =
                    childWidth + swipeLayout.shadowMargin + swipeLayout.leftShadow.intrinsicWidth
            }
        } else if (swipeLayout.trackingEdge and swipeLayout.rightEdge != 0) {
            // This mirrors the left-edge rule: a leftward velocity, or zero velocity past the
            // threshold, settles the child off to the left.
            if (xvel < 0 || xvel == 0f && swipeLayout.scrollPercent > swipeLayout.settleThreshold) {
                finalLeft =
                    -(
                            childWidth + swipeLayout.shadowMargin + swipeLayout.rightShadow.intrinsicWidth
                            )
            }
        }
        // onFragmentWillFinish is sent only for a positive target, that is, a left-edge finish.
        if (finalLeft > 0) {
            if (swipeLayout.listeners != null && !swipeLayout.listeners!!.isEmpty()) {
                for (listener in swipeLayout.listeners!!) {
                    listener.onFragmentWillFinish()
                }

            }
        }

        // This call only starts the settle; the layout's computeScroll advances it frame by frame.
        swipeLayout.dragHelper.settleCapturedViewAt(finalLeft, 0)
        swipeLayout.invalidate()
    }

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        // Capture needs the pointer down on an enabled edge, and the left edge wins when both
        // match.
        val result = swipeLayout.dragHelper.isEdgeTouched(swipeLayout.edgeFlags, pointerId)
        if (result) {
            if (swipeLayout.dragHelper.isEdgeTouched(swipeLayout.leftEdge, pointerId)) {
                swipeLayout.trackingEdge = swipeLayout.leftEdge
            } else if (swipeLayout.dragHelper.isEdgeTouched(swipeLayout.rightEdge, pointerId)) {
                swipeLayout.trackingEdge = swipeLayout.rightEdge
            }
            swipeLayout.listeners?.let {
                if (it.isNotEmpty()) {
                    it.forEach { listener ->
                        listener.onEdgeTouch(swipeLayout.trackingEdge)
                    }
                }
            }
            // The previous fragment is searched for only once; later captures just make its view
            // visible again.
            if (swipeLayout.previousFragment == null) {
                swipeLayout.currentFragment?.let { currentFragment ->
                    // Fragments sharing the current fragment's container, in stack order
                    val list = if (currentFragment.parentFragment == null) {
                        // A top-level BaseFragment searches its manager's BaseFragments whose view
                        // sits in the navHostId container. Any other top-level fragment gets an
                        // empty list, and a nested one uses all fragments of its parent manager.
                        if (currentFragment is BaseFragment) {
                            currentFragment.parentFragmentManager.fragments.filterIsInstance<BaseFragment>()
                                .filter { (it.view?.parent as? View)?.id == currentFragment.navHostId }
                        } else {
                            listOf()
                        }
                    } else {
                        currentFragment.parentFragmentManager.fragments
                    }


                    if (list.size > 1) {
                        // The loop walks back from just below the current fragment and takes the
                        // first one with a view. If the current fragment is absent, indexOf gives
                        // −1, the range starts at −2 and nothing is picked.
                        for (i in (list.indexOf(currentFragment) - 1) downTo 0) {
                            list[i].also {

                                if (it != null && it.view != null) {

                                    // The view is made visible before the drag reveals it, since
                                    // it may have been hidden.
                                    it.view?.visibility = View.VISIBLE
                                    swipeLayout.previousFragment = it
                                    return result
                                }
                            }
                        }
                    }
                }
            } else {
                swipeLayout.previousFragment?.let {
                    it.view?.let { fragmentView ->
                        if (fragmentView.visibility != View.VISIBLE) {
                            fragmentView.visibility = View.VISIBLE
                        }
                    }
                }

            }
        }
        return result
    }


}
