package ui.swipeback

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.Fragment

/**
 * A fragment whose view can be swiped away from the screen edge. onCreateView returns
 * attachToSwipeBack(view), which puts the view into this fragment's SwipeBackLayout.
 */
abstract class SwipeBackFragment : Fragment() {

    var swipeBackLayout: SwipeBackLayout? = null

    /**
     * While locked, fragment transactions run without animation: DragCallback locks the current
     * and previous fragments while the finished swipe pops the current one, whose view is
     * already off-screen.
     */
    private var locked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        swipeBackLayout = SwipeBackLayout(requireActivity()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Returns the swipe-back layout holding [view], or [view] itself before onCreate.
     */
    open fun attachToSwipeBack(view: View): View {
        val layout = swipeBackLayout ?: return view
        // A view created again (back from the back stack) replaces the one of the last time.
        layout.contentView?.let { layout.removeView(it) }
        (view.parent as? ViewGroup)?.removeView(view)
        layout.addView(view)
        layout.contentView = view
        layout.currentFragment = this
        return layout
    }

    fun setupEdgeLevel(level: EdgeLevel) {
        swipeBackLayout?.edgeLevel = level
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (locked) {
            return AlphaAnimation(1f, 1f).apply { duration = 0 }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        swipeBackLayout?.previousFragment = null
    }
}
