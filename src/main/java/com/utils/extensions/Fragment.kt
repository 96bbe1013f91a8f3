/*
 * Fragment helpers for four things: reading the screen's shape, picking grid column counts,
 * pushing and popping fragments, and setting container margins or padding. All push helpers go
 * through validateLastPushedTime, which shares one file-level timestamp across every fragment, so
 * any accepted push briefly blocks all others. View models come from the application-wide store,
 * not the fragment's own scope. The top-level longPhone, smallSquare and square flags change only
 * through their setters and do not measure the display.
 */
package com.utils.extensions

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import chat.ometv.dating.MainApplication
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.utils.BaseFragment

/**
 * Converts the real display size to inches and reports whether the longer side reaches 5.5. For
 * example, 2400 px at 420 dpi is about 5.71 inches, so the result is true.
 */
fun Fragment.isLongPhone(): Boolean {
    val metrics = DisplayMetrics()
    // getRealMetrics gives the full display size, including the system bars. requireActivity
    // throws if the fragment is not attached.
    requireActivity().windowManager.defaultDisplay.getRealMetrics(metrics)

    val screenHeightPixels = metrics.heightPixels
    val screenWidthPixels = metrics.widthPixels

    // densityDpi is used for both axes, so both dimensions are converted with the same density.
    val ydpi = metrics.densityDpi.toDouble()
    val screenHeightInches = screenHeightPixels.toFloat() / ydpi
    val screenWidthInches = screenWidthPixels.toFloat() / ydpi

    return Math.max(
        screenWidthInches,
        screenHeightInches
    ) >= longPhoneScreenInchesFactor
}

/**
 * True when the long side exceeds the short side by less than 1.5 inches. For example, 1080x1920
 * at 480 dpi gives 2.25 and 4.0 inches, a 1.75 difference, so the result is false.
 */
fun Fragment.isSmallSquare(): Boolean {
    val metrics = DisplayMetrics()
    requireActivity().windowManager.defaultDisplay.getRealMetrics(metrics)

    val screenHeightPixels = metrics.heightPixels
    val screenWidthPixels = metrics.widthPixels

    val ydpi = metrics.densityDpi.toDouble()
    val screenHeightInches = screenHeightPixels.toFloat() / ydpi
    val screenWidthInches = screenWidthPixels.toFloat() / ydpi

    val min =
        Math.min(screenWidthInches, screenHeightInches).toDouble()

    val max = Math.max(screenWidthInches, screenHeightInches).toDouble()
    return max - min < smallSquareScreenFactor
}

/**
 * True when the long-to-short ratio is below 1.4. For example, 1600x2000 at 320 dpi gives 5.0 and
 * 6.25 inches, a ratio of 1.25, so the result is true.
 */
fun Fragment.isSquare(): Boolean {
    val metrics = DisplayMetrics()
    requireActivity().windowManager.defaultDisplay.getRealMetrics(metrics)

    val screenHeightPixels = metrics.heightPixels
    val screenWidthPixels = metrics.widthPixels

    val ydpi = metrics.densityDpi.toDouble()
    val screenHeightInches = screenHeightPixels.toFloat() / ydpi
    val screenWidthInches = screenWidthPixels.toFloat() / ydpi

    val min =
        Math.min(screenWidthInches, screenHeightInches).toDouble()

    val max = Math.max(screenWidthInches, screenHeightInches).toDouble()
    return max / min < squareScreenRatioFactor
}

fun Fragment.isTablet(): Boolean {
    // The value comes from a boolean resource, so Android's resource qualifiers decide which
    // variant applies.
    return resources.getBoolean(R.bool.isTablet)
}

/**
 * With a view, the column count comes from its width after toDp: up to 480 gives 3, 481–840 gives
 * 4, 841–1280 gives 5, and above that gives 6. For example, a width of 600 gives 4. Without a
 * view, defaultSpanCount applies.
 */
fun Fragment.spanCount(view: View? = null): Int {
    val viewWidth = view?.width?.toDp
    // The default is computed even when a view is given; a matched width bucket then replaces it.
    var spanCount = defaultSpanCount()
    if (viewWidth != null) {
        when (viewWidth) {
            in Int.MIN_VALUE..480 -> {
                spanCount = 3
            }
            in 481..840 -> {
                spanCount = 4
            }
            in 841..1280 -> {
                spanCount = 5
            }
            in 1281..Int.MAX_VALUE -> {
                spanCount = 6
            }
        }
    }
    return spanCount
}

/**
 * Same buckets, but they start at 0, so a negative width matches none and keeps 3.
 */
fun spanCount(viewWidth: Int): Int {
    var spanCount = 3
    when (viewWidth) {
        in 0..480 -> {
            spanCount = 3
        }
        in 481..840 -> {
            spanCount = 4
        }
        in 841..1280 -> {
            spanCount = 5
        }
        in 1281..Int.MAX_VALUE -> {
            spanCount = 6
        }
    }
    return spanCount
}

fun Fragment.trendyProfilesSpanCount(): Int {
    return if (isTablet()) {
        4
    } else {
        3
    }
}

fun Fragment.usersListSpanCount(): Int {
    // Two columns appear only on a tablet in landscape; every other case uses one.
    return if (isTablet() && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        2
    } else {
        1
    }
}

fun Fragment.drawable(resId: Int): Drawable? {
    return ContextCompat.getDrawable(requireContext(), resId)
}

fun Fragment.color(resId: Int): Int {
    return ContextCompat.getColor(requireContext(), resId)
}

fun Fragment.dismissKeyboard() {
    // The lambda parameter holds the fragment's root view, and its window token identifies which
    // window's keyboard to hide. When there is no view, nothing happens.
    view?.let { activity ->
        val imm = requireActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.windowToken, 0)
    }
}

const val EXTRA_TRANSITION = "EXTRA_TRANSITION"

/**
 * Adds the fragment to child_fragment_container through the parent manager, hides this fragment
 * and records the change on the back stack. Popping therefore removes the new fragment and shows
 * this one again.
 */
fun <T : BaseFragment> BaseFragment.pushWithSharedElementAnimation(
    fragment: T,
    sharedView: View,
    transitionName: String
) {

    // Shares the debounce with every other push, so a second push within the threshold is dropped,
    // not queued.
    if (!validateLastPushedTime()) {
        return
    }

    // Reordering is allowed so the shared-element transition between sharedView and the new
    // fragment can run.
    parentFragmentManager.beginTransaction()
        .setReorderingAllowed(true)
        .setCustomAnimations(
            R.anim.gallery_open, R.anim.gallery_close,
            R.anim.gallery_open, R.anim.gallery_close
        )
        .addSharedElement(sharedView, transitionName)
        .add(R.id.child_fragment_container, fragment)
        .hide(this)
        .addToBackStack(null)
        .commit()
}

/**
 * Same as the shared-element push, except the target container is the new fragment's navHostId.
 */
fun <T : BaseFragment> BaseFragment.pushWithSharedElementAnimationToParent(
    fragment: T,
    sharedView: View,
    transitionName: String
) {

    if (!validateLastPushedTime()) {
        return
    }

    parentFragmentManager.beginTransaction()
        .setReorderingAllowed(true)
        .setCustomAnimations(
            R.anim.gallery_open, R.anim.gallery_close,
            R.anim.gallery_open, R.anim.gallery_close
        )
        .addSharedElement(sharedView, transitionName)
        .add(fragment.navHostId, fragment)
        .hide(this)
        .addToBackStack(null)
        .commit()
}

fun <T : BaseFragment> BaseFragment.pushBottomNavigationWithFadeAnimation(fragment: T) {

    if (!validateLastPushedTime()) {
        return
    }

    // The pop animations repeat the enter and exit animations, so going back fades the same way.
    parentFragmentManager.beginTransaction()
        .setCustomAnimations(
            R.anim.fragment_open_enter, R.anim.fragment_open_exit,
            R.anim.fragment_open_enter, R.anim.fragment_open_exit
        )
        .hide(this)
        .add(R.id.child_fragment_container, fragment)
        .addToBackStack(null)
        .commit()
}

fun <T : BaseFragment> BaseFragment.popBottomNavigation(fragment: T) {

    // Pops only while this fragment is visible.
    if (!this.isVisible) {
        return
    }

    parentFragmentManager.popBackStack()
}

fun <T : Fragment> Fragment.pushBottomNavigation(fragment: T) {

    if (!validateLastPushedTime()) {
        return
    }

    // The third and fourth animations run on pop, so going back slides the other way.
    parentFragmentManager.beginTransaction()
        .setCustomAnimations(
            R.anim.slide_from_left_in, R.anim.slide_from_left_out,
            R.anim.slide_from_right_in, R.anim.slide_from_right_out
        )
        .hide(this)
        .add(R.id.child_fragment_container, fragment)
        .addToBackStack(null)
        .commit()
}

fun Fragment.popWithDefinedAnimation() {

    // A hidden fragment does not pop.
    if (isHidden) {
        return
    }

    parentFragmentManager.popBackStack()
}

fun Fragment.forcePopWithDefinedAnimation() {
    // Pops with no visibility check.
    parentFragmentManager.popBackStack()
}

fun Fragment.fastPushBottomNavigation(fragment: Fragment) {

    if (!validateLastPushedTime()) {
        return
    }

    // A fragment that is not a BaseFragment goes into the child manager, and this fragment stays
    // shown. A BaseFragment goes into the parent manager and replaces this one on screen. No
    // animations are set.
    val isDialog = fragment !is BaseFragment
    val manager =
        if (isDialog) childFragmentManager
        else parentFragmentManager
    val transaction = manager.beginTransaction()
    if (!isDialog) {
        transaction.hide(this@fastPushBottomNavigation)
    }
    transaction
        .add(R.id.child_fragment_container, fragment)
        .addToBackStack(null)
        .commit()
}

// Rejects pushes that arrive before the animation threshold has passed.
fun validateLastPushedTime(): Boolean {

    // The timestamp changes only when a push is accepted. For example, if the last push was at
    // 1000 ms, calls before 1000 ms plus the threshold return false.
    if (SystemClock.elapsedRealtime() - lastPushedFragmentTime < GlobalConstants.ui.animationDurationThreshold) {
        return false
    }

    lastPushedFragmentTime = SystemClock.elapsedRealtime()

    return true
}

fun Fragment.getParent(navHostId: Int): Fragment? {
    // Looks only at the activity's top-level fragments, not nested ones.
    val fragments = requireActivity().supportFragmentManager.fragments
        .filterIsInstance<BaseFragment>()
        .filter { fragment -> fragment.navHostId == navHostId }
    // Returns the second-to-last match in the manager's order, or null when fewer than two
    // fragments share the navHostId.
    return if (fragments.size > 1) fragments[fragments.size - 2] else null
}

fun <T : ViewModel> Fragment.setupViewModel(viewModel: T): T {
    val activity = requireActivity()

    // The store is application-wide, so every caller asking for the same class gets one shared
    // instance. The argument is used only for its class.
    return ViewModelProvider(
        MainApplication.viewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
    ).get(viewModel.javaClass)
}

/** The activity form of [Fragment.setupViewModel]: the same application-wide store. */
fun <T : ViewModel> android.app.Activity.setupViewModel(viewModel: T): T = ViewModelProvider(
    MainApplication.viewModelStore,
    ViewModelProvider.AndroidViewModelFactory.getInstance(application)
).get(viewModel.javaClass)

/**
 * Starts at 0, so the first push passes once the time since boot exceeds the threshold.
 */
private var lastPushedFragmentTime = 0L

fun Fragment.defaultSpanCount(): Int {
    // On a tablet, portrait and any unknown orientation give 4 columns and landscape gives 5; a
    // phone always gets 3.
    return if (isTablet()) {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                4
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                5
            }
            else -> {
                4
            }
        }
    } else {
        3
    }
}

private const val longPhoneScreenInchesFactor = 5.5f
private const val smallSquareScreenFactor = 1.5f
private const val squareScreenRatioFactor = 1.4f

/**
 * Defaults to true until setLongPhone is called.
 */
private var longPhone: Boolean = true

fun setLongPhone(isLongPhone: Boolean) {
    longPhone = isLongPhone
}

fun isLongPhone(): Boolean = longPhone

private var smallSquare: Boolean = false

fun setSmallSquare(isSmallSquare: Boolean) {
    smallSquare = isSmallSquare
}

fun isSmallSquare(): Boolean = smallSquare

private var square: Boolean = false

fun setSquare(isSquare: Boolean) {
    square = isSquare
}

fun isSquare(): Boolean = square

fun Fragment.topContainerMargin(layout: ConstraintLayout) {
    // The cast requires the layout's parent to be a ConstraintLayout; otherwise it throws
    // ClassCastException.
    val params = layout.layoutParams as ConstraintLayout.LayoutParams

    params.topMargin =
        resources.getDimensionPixelSize(R.dimen.fade_in_padding)

    // Assigning the params back and requesting layout makes the new margin take effect.
    layout.layoutParams = params
    layout.requestLayout()
}

fun Fragment.allContainerMargins(layout: ConstraintLayout) {
    val params = layout.layoutParams as ConstraintLayout.LayoutParams

    params.topMargin =
        resources.getDimensionPixelSize(R.dimen.container_top_margin)
    // Left and right margins use the same side_margin dimension.
    params.leftMargin = resources.getDimensionPixelSize(R.dimen.side_margin)
    params.rightMargin = resources.getDimensionPixelSize(R.dimen.side_margin)

    layout.layoutParams = params
    layout.requestLayout()
}

fun Fragment.sideContainerMargin(layout: ConstraintLayout) {
    val params = layout.layoutParams as ConstraintLayout.LayoutParams

    params.leftMargin = resources.getDimensionPixelSize(R.dimen.fade_in_padding)
    params.rightMargin = resources.getDimensionPixelSize(R.dimen.fade_in_padding)

    layout.layoutParams = params
    layout.requestLayout()
}

fun Fragment.topIntentContainerMargin(view: View) {
    // Changes only the top padding and keeps the start, end and bottom padding, not a margin.
    val listTopMargin = resources.getDimensionPixelSize(R.dimen.list_top_padding)
    view.setPadding(
        view.paddingStart, listTopMargin, view.paddingEnd, view.paddingBottom
    )
}
