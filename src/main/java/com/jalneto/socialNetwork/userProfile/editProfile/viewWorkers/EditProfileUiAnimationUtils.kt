/*
 * Expands and collapses three pickers (birthday, sex and relationships) on the edit-profile screen
 * by animating the height of each picker's background layout up or down by the picker's own
 * height. Each showOrHide call first calls fragment.setupItems(false), then closes any open picker
 * through hideAllPickers. In that callback it toggles the requested picker, unless that picker is
 * the one just closed, so tapping an open row closes it and tapping another row swaps the two.
 * Each picker's OPEN or CLOSED state lives in its own PickerItemModel. Every hideAllPickers call
 * rewrites isAnimationInProgress to flag only the picker it is closing. Every animation ends by
 * calling setupItems(true), and the birthday and sex pickers also resize an outer background that
 * they share.
 */
package com.jalneto.socialNetwork.userProfile.editProfile.viewWorkers

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import com.evneren.GlobalConstants
import com.jalneto.common.settings.layouts.MainImageTextLayout
import com.jalneto.common.utils.PickerState
import com.jalneto.socialNetwork.userProfile.editProfile.EditProfileFragment
import com.utils.extensions.toPx
import kotlin.math.max

class EditProfileUiAnimationUtils {

    /**
     * One model per picker holds its state for as long as this object lives, so the fragment must
     * keep using the same instance.
     */
    private var birthdayPickerStateModel = PickerItemModel()
    private var sexPickerStateModel = PickerItemModel()
    private var relationshipsPickerStateModel = PickerItemModel()

    /**
     * Used as the duration for every height animation started here.
     */
    private val animationDuration = GlobalConstants.ui.pickerAnimationDuration

    fun showOrHideRelationshipsPicker(fragment: EditProfileFragment) {
        fragment.setupItems(false)
        hideAllPickers(fragment) {
            // The flag is true only if hideAllPickers just closed this picker, so skipping here
            // leaves it closed instead of reopening it. Example: relationships is OPEN,
            // hideAllPickers closes it and sets its flag, and this check blocks a reopen.
            if (!relationshipsPickerStateModel.isAnimationInProgress) {
                animateRelationshipsPickerLayoutHeight(fragment.relationshipLayout, fragment.relationshipsPickerLayout, fragment.relationshipsBackgroundLayout, fragment, relationshipsPickerStateModel) {
                    fragment.setupItems(true)
                }
            }
        }
    }

    // Closes whichever picker is open, then calls the listener; if none is open, calls it right away with null.
    fun hideAllPickers(fragment: EditProfileFragment, onAnimationEndListener: ((Animator?) -> Unit)? = null) {
        // The checks run in a fixed order, and only the first OPEN picker found is closed. Setting
        // its flag and clearing the others lets the callers' callbacks tell which picker was
        // closed.
        if (birthdayPickerStateModel.pickerState == PickerState.OPEN) {
            birthdayPickerStateModel.isAnimationInProgress = true
            sexPickerStateModel.isAnimationInProgress = false
            relationshipsPickerStateModel.isAnimationInProgress = false
            animatePickerHeight(fragment.ageLayout, fragment.birthdayPickerLayout, fragment.ageBackgroundLayout, fragment.ageSexBackgroundLayout, fragment, birthdayPickerStateModel, onAnimationEndListener)
        } else if (sexPickerStateModel.pickerState == PickerState.OPEN) {
            birthdayPickerStateModel.isAnimationInProgress = false
            sexPickerStateModel.isAnimationInProgress = true
            relationshipsPickerStateModel.isAnimationInProgress = false
            animatePickerHeight(fragment.sexLayout, fragment.sexPickerLayout, fragment.sexBackgroundLayout, fragment.ageSexBackgroundLayout, fragment, sexPickerStateModel, onAnimationEndListener)
        } else if (relationshipsPickerStateModel.pickerState == PickerState.OPEN) {
            birthdayPickerStateModel.isAnimationInProgress = false
            sexPickerStateModel.isAnimationInProgress = false
            relationshipsPickerStateModel.isAnimationInProgress = true
            animateRelationshipsPickerLayoutHeight(fragment.relationshipLayout, fragment.relationshipsPickerLayout, fragment.relationshipsBackgroundLayout, fragment, relationshipsPickerStateModel, onAnimationEndListener)
        } else {
            birthdayPickerStateModel.isAnimationInProgress = false
            sexPickerStateModel.isAnimationInProgress = false
            relationshipsPickerStateModel.isAnimationInProgress = false
            // No animator ran, so the listener gets null and runs at once, before this method
            // returns.
            onAnimationEndListener?.invoke(null)
        }
    }

    fun showOrHideSexPicker(fragment: EditProfileFragment) {
        fragment.setupItems(false)
        hideAllPickers(fragment) {
            // Opens the sex picker only if hideAllPickers did not just close it.
            if (!sexPickerStateModel.isAnimationInProgress) {
                animatePickerHeight(fragment.sexLayout, fragment.sexPickerLayout, fragment.sexBackgroundLayout, fragment.ageSexBackgroundLayout, fragment, sexPickerStateModel) {
                    fragment.setupItems(true)
                }
            }
        }
    }

    fun showOrHideBirthdayPicker(fragment: EditProfileFragment) {
        fragment.setupItems(false)
        hideAllPickers(fragment) {
            // Opens the birthday picker only if hideAllPickers did not just close it.
            if (!birthdayPickerStateModel.isAnimationInProgress) {
                animatePickerHeight(fragment.ageLayout, fragment.birthdayPickerLayout, fragment.ageBackgroundLayout, fragment.ageSexBackgroundLayout, fragment, birthdayPickerStateModel) {
                    fragment.setupItems(true)
                }
            }
        }
    }

    // Scrolls down so the item and the picker below it fit on screen, only while the picker is closed.
    fun animateRelationshipPickerScroll(scrollView: NestedScrollView, item: View, pickerView: View) {
        val scrollBounds = Rect()
        // The item's bounds start in its own coordinates. offsetDescendantRectToMyCoords shifts
        // them into the scroll view's content coordinates, so scrollBounds.top is measured from
        // the top of the scrolled content.
        item.getDrawingRect(scrollBounds)
        scrollView.offsetDescendantRectToMyCoords(item, scrollBounds)
        val layoutBottom = scrollBounds.top + item.height + pickerView.height + 16.toPx
        val diff = scrollView.height - layoutBottom
        val scrollY = scrollView.scrollY
        // This is how far the item, picker and margin reach past the visible bottom (scrollY plus
        // height), clamped at zero so it never scrolls up. Example: with height 1000, scrollY 200,
        // top 900, item 100, picker 300 and 16.toPx taken as 48, layoutBottom is 1348, diff is
        // -348 and newScroll is 148.
        val newScroll = max(-(scrollY + diff), 0)
        // The scroll runs only while the stored state is CLOSED.
        if (relationshipsPickerStateModel.pickerState == PickerState.CLOSED) {
            scrollView.smoothScrollBy(0, newScroll)
        }
    }

    private fun <T : ConstraintLayout> animateRelationshipsPickerLayoutHeight(
        mainImageTextLayout: MainImageTextLayout,
        picker: T,
        background: ConstraintLayout,
        fragment: EditProfileFragment,
        model: PickerItemModel,
        onAnimationEndListener: ((Animator?) -> Unit)?
    ) {
        val animator: ValueAnimator
        // The direction comes from the stored state, not the measured height. The animation starts
        // from the background's current height and moves by picker.height, so the picker must
        // already have its full height before it is shown.
        if (model.pickerState == PickerState.CLOSED) {
            model.pickerState = PickerState.OPEN
            animator = ValueAnimator.ofInt(background.height, background.height + picker.height)
        } else {
            model.pickerState = PickerState.CLOSED
            animator = ValueAnimator.ofInt(background.height, background.height - picker.height)
        }
        mainImageTextLayout.animateArrowToState(model.pickerState)
        animator.apply {
            duration = animationDuration
            addUpdateListener {
                val value = it.animatedValue as Int
                // updateLayoutParams casts to LinearLayout.LayoutParams, so this background's
                // parent must be a LinearLayout.
                background.updateLayoutParams<LinearLayout.LayoutParams> {
                    height = value
                }
            }
            addListener(object : Animator.AnimatorListener {
                // The caller's listener runs first, so a chained open starts before
                // setupItems(true) is called here.
                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEndListener?.invoke(animation)
                    fragment.setupItems(true)
                }
                override fun onAnimationRepeat(animation: Animator) {}
                // A cancel does nothing extra here.
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }

    private fun <T: ConstraintLayout> animatePickerHeight(
        mainImageTextLayout: MainImageTextLayout,
        picker: T,
        background: ConstraintLayout,
        globalBackground: ConstraintLayout,
        fragment: EditProfileFragment,
        model: PickerItemModel,
        onAnimationEndListener: ((Animator) -> Unit)?
    ) {
        val animator: ValueAnimator
        if (model.pickerState == PickerState.CLOSED) {
            model.pickerState = PickerState.OPEN
            // Example: with a background of 150 and a picker of 400, opening animates 150 to 550
            // and closing animates 550 back to 150.
            animator = ValueAnimator.ofInt(background.height, background.height + picker.height)
        } else {
            model.pickerState = PickerState.CLOSED
            animator = ValueAnimator.ofInt(background.height, background.height - picker.height)
        }
        mainImageTextLayout.animateArrowToState(model.pickerState)
        // Each of the birthday and sex pickers uses the other row's layout as the extra height
        // added to the shared background.
        val neighbourLayout = if (mainImageTextLayout === fragment.ageLayout) fragment.sexLayout else fragment.ageLayout
        animate(animator, background, globalBackground, neighbourLayout, onAnimationEndListener, fragment)
    }

    // Resizes the background and keeps the shared background as tall as it plus the neighbouring layout.
    private fun animate(
        animator: ValueAnimator,
        backgroundLayout: ConstraintLayout,
        globalBackgroundLayout: ConstraintLayout,
        layoutToInclude: ConstraintLayout,
        onAnimationEndListener: ((Animator) -> Unit)?,
        fragment: EditProfileFragment
    ) {
        animator.apply {
            duration = animationDuration
            addUpdateListener {
                val value = it.animatedValue as Int
                // The row background's parent must be a ConstraintLayout, while the shared
                // background's parent must be a LinearLayout, or the casts in updateLayoutParams
                // fail.
                backgroundLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = value
                }
                globalBackgroundLayout.updateLayoutParams<LinearLayout.LayoutParams> {
                    // The neighbour's height is read on every frame, so the shared background
                    // always equals this row plus the other row. Example: with a neighbour of 150
                    // and a row moving 150 to 550, the shared background goes from 300 to 700.
                    height = value + layoutToInclude.height
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // The caller's listener runs before setupItems(true), the same order as in the
                    // relationships animation.
                    onAnimationEndListener?.invoke(animation)
                    fragment.setupItems(true)
                }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }
}
