/*
 * Hosts a stack of child fragments in one container, starting from a root child that the subclass
 * builds, and forwards tab events such as select, unselect, double tap, back and configuration
 * change to that root or to the top child. Work that needs the layout is queued through
 * executeWhenInitFinished until onViewCreated fires innerLayoutHandler. That handler runs the
 * queue, sets the ready flag, then tells layoutHandler. A back stack listener reports the top
 * child's name to the subclass and reapplies its system UI, orientation, screen-on and nav bar
 * settings. LocalBuss keeps the selected root's name.
 */
package com.utils

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import chat.ometv.dating.R

import com.utils.extensions.pushBottomNavigation

/**
 * Subclasses supply the root child through initRootFragment and receive top-child names through
 * recordTopFragment.
 */
abstract class RootFragment<T : BaseFragment> : Fragment() {

    /**
     * Built once per instance during construction, so subclass state is not yet initialized when
     * initRootFragment runs. On restore, onCreateView points it at the restored child instead.
     */
    var rootFragment: T = initRootFragment()
        private set

    var isAutoBackBottomNavigationAnimationEnabled:Boolean = true

    /**
     * Once true, executeWhenInitFinished runs actions at once instead of queueing them.
     */
    var isLayoutSetUpped = false
    /**
     * Holds actions queued before layout setup ends. They run in insertion order, then the list is
     * cleared so none runs twice.
     */
    val innerHandlers = mutableListOf<BaseFragment.LayoutHandler>()
    open val innerLayoutHandler: BaseFragment.LayoutHandler = object : BaseFragment.LayoutHandler {
        override fun onLayoutSetupEnd() {
            innerHandlers.forEach {
                it.onLayoutSetupEnd()
            }
            innerHandlers.clear()
            // The flag is set after the queue has run, and the outer handler is told last.
            isLayoutSetUpped = true
            layoutHandler?.onLayoutSetupEnd()
        }
    }

    /**
     * Read only when innerLayoutHandler fires in onViewCreated, so a handler set later misses that
     * notification.
     */
    var layoutHandler: BaseFragment.LayoutHandler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_root, container, false)
        // On restore the child manager re-adds its own fragments, so adding here again would
        // duplicate the root; the first restored child is the root.
        if (savedInstanceState == null) {
            // The commit is asynchronous, so the root may not be attached yet when onCreateView
            // returns.
            childFragmentManager.beginTransaction().add(R.id.child_fragment_container, rootFragment).commit()
        } else {
            @Suppress("UNCHECKED_CAST")
            rootFragment = childFragmentManager.fragments.first() as T
        }
        return view
    }

    private val onBackStackChangedListener = FragmentManager.OnBackStackChangedListener {
        // With entries, the last fragment in the list is treated as the top one. With an empty
        // stack only the root remains, and an empty name is reported.
        if (childFragmentManager.backStackEntryCount > 0) {
            recordTopFragment((childFragmentManager.fragments.last() as BaseFragment).javaClass.simpleName)
        } else {
            recordTopFragment("")
        }
        // The same four refresh calls appear in onRootSelected and onConfigurationChanged, and
        // each waits for the top child's own layout setup.
        val f = childFragmentManager.fragments.lastOrNull() as? BaseFragment
        f?.executeWhenInitFinished {
            f.manageSystemUi()
            f.manageOrientation()
            f.checkScreenOnAvailability()
            f.handleNavBarDisplay()
        }
    }

    override fun onDestroyView() {
        // Paired with the add in onViewCreated, so a recreated view does not register a second
        // listener.
        childFragmentManager.removeOnBackStackChangedListener(onBackStackChangedListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.addOnBackStackChangedListener(onBackStackChangedListener)
        // Fires here so queued actions run only once the view exists.
        innerLayoutHandler.onLayoutSetupEnd()
    }

    fun pushFragment(fragment: Fragment) {
        // Pushing goes through the root child via the pushBottomNavigation extension, not through
        // this fragment's manager.
        rootFragment.pushBottomNavigation(fragment)
    }

    abstract fun initRootFragment() : T

    /**
     * Gets the top child's simple class name after each back stack change, or an empty string when
     * the stack is empty.
     */
    abstract fun recordTopFragment(name: String)

    /**
     * Runs the action now if layout setup has ended. Otherwise it wraps the action in a handler
     * queued until onLayoutSetupEnd.
     */
    fun executeWhenInitFinished(action: () -> Unit) {
        if (isLayoutSetUpped) {
            action.invoke()
        } else {
            innerHandlers.add(object : BaseFragment.LayoutHandler {
                override fun onLayoutSetupEnd() {
                    action.invoke()
                }

            })
        }
    }

    /**
     * True means a child handled back and the caller should stop. False leaves back handling to
     * the caller. The result of handleBack is ignored.
     */
    open fun handleRootBack() : Boolean {
        return if (childFragmentManager.backStackEntryCount > 0) {
            (childFragmentManager.fragments.last() as BaseFragment).handleBack()
            true
        } else {
            false
        }
    }

    fun handleRootFragmentDoubleTabClick() {
        // Requests one pop per child, root included. A root plus two pushed children gives three
        // pop requests for a stack of two entries.
        childFragmentManager.fragments.forEach {
            it.parentFragmentManager.popBackStack()
        }
        rootFragment.executeWhenInitFinished {
            rootFragment.handleRootFragmentDoubleTabClick()
        }
    }

    fun onRootSelected() {
        // onConfigurationChanged compares against this stored name to decide whether this root is
        // the selected one.
        LocalBuss.setSelectedRootFragment(this.javaClass.simpleName)
        rootFragment.executeWhenInitFinished {
            rootFragment.onRootSelected()
            val f = childFragmentManager.fragments.lastOrNull() as? BaseFragment
            f?.executeWhenInitFinished {
                f.manageSystemUi()
                f.manageOrientation()
                f.checkScreenOnAvailability()
                f.handleNavBarDisplay()
            }
        }
    }

    fun onRootUnselected() {
        rootFragment.executeWhenInitFinished {
            rootFragment.onRootUnselected()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the currently selected root refreshes the top fragment's system UI state.
        if (LocalBuss.selectedRootFragment.value == this::class.java.simpleName) {
            rootFragment.executeWhenInitFinished {
                val f = childFragmentManager.fragments.lastOrNull() as? BaseFragment
                f?.executeWhenInitFinished {
                    f.manageSystemUi()
                    f.manageOrientation()
                    f.checkScreenOnAvailability()
                    f.handleNavBarDisplay()
                }
            }
        }

    }
}
