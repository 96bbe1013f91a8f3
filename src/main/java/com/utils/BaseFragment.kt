/*
 * Base for swipe-back fragments: it queues work until the view is set up, wires a swipe-back
 * listener that lives from view creation or resume until pause, and routes back presses, bars,
 * orientation and screen flags through open hooks. onViewCreated fires innerLayoutHandler, which
 * runs the actions queued by executeWhenInitFinished, sets isLayoutSetUpped and then informs
 * layoutHandler. Results pass between fragments through the activity's fragment manager under a
 * key built from the sender's createdTime. So registerResultCallback on the receiver and setResult
 * on the sender must refer to the same fragment instance.
 */
package com.utils

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.utils.extensions.isTablet
import ui.swipeback.EdgeLevel
import ui.swipeback.SwipeBackFragment
import ui.swipeback.SwipeBackListener
import java.util.concurrent.TimeUnit

abstract class BaseFragment : SwipeBackFragment(), ArgumentedFragment {

    /**
     * Per-instance stamp taken at construction; it makes the result key unique to this fragment,
     * see registerResultCallback and setResult.
     */
    val createdTime = System.nanoTime()

    var layoutHandler: LayoutHandler? = null

    /**
     * -1 means no nav host; attachToSwipeBack checks this value on the last fragment of the parent
     * manager.
     */
    @JvmField var navHostId = -1

    // Subclasses set it in the call form.
    fun setNavHostId(navHostId: Int) {
        this.navHostId = navHostId
    }

    var isLayoutSetUpped = false
    /**
     * Actions queued before setup ends; emptied once it ends, after which executeWhenInitFinished
     * runs actions at once instead of adding here.
     */
    val innerHandlers = mutableListOf<LayoutHandler>()


    /**
     * A subclass overriding this takes over running innerHandlers and setting isLayoutSetUpped; if
     * it does neither, queued actions stay queued.
     */
    open val innerLayoutHandler: LayoutHandler = object : LayoutHandler {
        override fun onLayoutSetupEnd() {
            // Queued actions run before the flag flips and before the external layoutHandler is
            // told.
            // By index: an action may queue another one (the flag is not set yet), which then runs too.
            var i = 0
            while (i < innerHandlers.size) innerHandlers[i++].onLayoutSetupEnd()
            innerHandlers.clear()
            isLayoutSetUpped = true
            layoutHandler?.onLayoutSetupEnd()


        }
    }
    var swipeBackFragmentHandler: SwipeBackFragmentHandler? = null
    var isAutoBackBottomNavigationAnimationEnabled = true

    var isRootSelected: Boolean = false
        set(value) {
            field = value
        }

    /**
     * Executes [action] only when view preparing for start using is finished ([LayoutHandler.onLayoutSetupEnd] is invoked)
     * @param action action that will be executed
     */
    fun executeWhenInitFinished(action: () -> Unit) {
        // Before onViewCreated the flag is false, so the action waits; afterwards it runs
        // synchronously on the calling thread.
        if (isLayoutSetUpped) {
            action.invoke()
        } else {
            innerHandlers.add(object : LayoutHandler {
                override fun onLayoutSetupEnd() {
                    action.invoke()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits, but starts after at most 350 ms even if nothing starts it
        // sooner.
        postponeEnterTransition(350, TimeUnit.MILLISECONDS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEdgeLevel(EdgeLevel.MAXIMUM)
        setupSwipeBackListener()
        // Runs after the edge level and listener are set, so queued actions already see the
        // swipe-back setup.
        innerLayoutHandler.onLayoutSetupEnd()
    }

    private fun setupSwipeBackListener() {
        swipeBackLayout?.apply {
            val listener = object : SwipeBackListener {
                override fun onFragmentWillFinish() {
                    // Setting isAutoBackBottomNavigationAnimationEnabled to false keeps
                    // swipeBackFragmentHandler from being told about this swipe.
                    if (isAutoBackBottomNavigationAnimationEnabled) {
                        swipeBackFragmentHandler?.fragmentWillFinish()
                    }
                }

                override fun onEdgeTouch(edgeFlag: Int) {
                }

                override fun onDragChange(state: Int) {
                }

                override fun onDragScrolled(scrollPercent: Float) {
                }
            }
            // onPause sets the list to null, so it may need to be created again here.
            if (listeners == null) {
                listeners = ArrayList()
            }
            listeners?.add(listener)
        }
    }

    open fun onRootSelected() {
        isRootSelected = true
    }

    open fun handleRootFragmentDoubleTabClick() {

    }

    open fun onRootUnselected() {
        isRootSelected = false
    }

    override fun onResume() {
        super.onResume()
        // onPause nulls the list, so this re-adds the listener once per resume; after
        // onViewCreated the list is non-null and nothing is added twice.
        if (swipeBackLayout?.listeners == null) {
            setupSwipeBackListener()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears every listener on the layout, including any not added by this class.
        swipeBackLayout?.apply {
            listeners?.clear()
            listeners = null
        }
    }

    open fun manageSystemUi(configuration: Configuration = resources.configuration) {
        WindowUtils.showSystemUI(requireActivity())
        WindowUtils.setNavigationIconsLight(requireActivity(), false)
        WindowUtils.setStatusIconsLight(requireActivity(), false)
        WindowUtils.setNavigationWhiteIfButtonedOrOld(requireActivity(), true)
    }

    open fun handleSwipeBack() {
        handleBack()
    }

    open fun handleBack() {
        parentFragmentManager.popBackStack()
    }

    open fun handleRootBack(): Boolean {
        with(requireActivity()) {
            // Returns true when the child back stack has an entry and the last child fragment's
            // handleBack ran; that child must be a BaseFragment or the cast throws.
            return if (childFragmentManager.backStackEntryCount > 0) {
                (childFragmentManager.fragments.last() as BaseFragment).handleBack()
                true
            } else return false
        }
    }

    open fun handleNavBarDisplay() {
        LocalBuss.setNavBarVisibility(shouldShowBottomNavBar)
    }

    open var shouldShowBottomNavBar: Boolean = true

    open fun manageOrientation() {
        // Tablets follow the sensor; other devices keep an orientation that ignores the sensor.
        if (isTablet()) {//Handle tablet
            requireActivity().requestedOrientation = SCREEN_ORIENTATION_SENSOR
        } else {
            requireActivity().requestedOrientation = SCREEN_ORIENTATION_NOSENSOR
        }
    }

    fun hideTopChild(isHidden: Boolean) {
        childFragmentManager.fragments.apply {
            // Acts only when the child back stack is non-empty; the last entry in the fragments
            // list is hidden or shown, and commit applies the change asynchronously.
            if (childFragmentManager.backStackEntryCount > 0) {
                last().let { fr ->
                    with(childFragmentManager.beginTransaction()) {
                        if (isHidden) {
                            hide(fr)
                        } else {
                            show(fr)
                        }
                    }.commit()
                }
            }
        }
    }

    override fun attachToSwipeBack(view: View): View {
        // Wraps the view in the swipe-back layout only when the last fragment in the parent
        // manager has a nav host id; otherwise the view is returned as is. That fragment must be a
        // BaseFragment.
        return if ((parentFragmentManager.fragments.last() as BaseFragment).navHostId != -1) {
            super.attachToSwipeBack(view)
        } else {
            view
        }

    }

    open fun checkScreenOnAvailability() {
        // The base behaviour only drops the keep-screen-on flag; subclasses that need the screen
        // kept on override this.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    interface LayoutHandler {
        fun onLayoutSetupEnd() {}
        fun readyToUse() {}
    }

    interface SwipeBackFragmentHandler {
        fun fragmentWillFinish()
    }

    /**
     * Follows parentFragment links to the outermost ancestor: if A hosts B, which hosts this, it
     * returns A. It is null with no parent, and each ancestor must be a BaseFragment.
     */
    val topMostParent: BaseFragment?
        get() {
            parentFragmentManager.fragments.apply {
                var parent = parentFragment as BaseFragment?
                var parentIterator = parentFragment
                while (parentIterator != null) {
                    parentIterator = parentIterator.parentFragment
                    parentIterator?.let { parent = it as BaseFragment }
                }
                return parent
            }

        }

    companion object {
        private const val CALLBACK_RESULT = "CALLBACK_RESULT"
        private const val CALLBACK_EXTRA = "CALLBACK_EXTRA"

        const val EXTRA_NAVHOST_ID = "EXTRA_NAVHOST_ID"
    }

    fun <T : Parcelable> registerResultCallback(
        target: BaseFragment,
        onResult: (T) -> Unit
    ) {

        // Bound to viewLifecycleOwner, so call it only after the view exists; the listener goes
        // away when the view is destroyed, and a later call with the same key replaces it.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "$CALLBACK_RESULT${target.createdTime}", viewLifecycleOwner
        ) { requestKey, bundle ->
            if (requestKey == "$CALLBACK_RESULT${target.createdTime}") {
                // A result without a parcelable under CALLBACK_EXTRA is ignored.
                bundle.getParcelable<T>(CALLBACK_EXTRA)?.let { parcelable ->
                    onResult(parcelable)
                }
            }
        }
    }

    fun setResult(event: Parcelable) {
        // Keyed by this fragment's createdTime, so only a callback registered with this instance
        // as target receives it; with no listener yet, the fragment manager keeps the result until
        // one is set.
        requireActivity().supportFragmentManager.setFragmentResult(
            "$CALLBACK_RESULT${createdTime}",
            bundleOf(CALLBACK_EXTRA to event)
        )
    }
}
