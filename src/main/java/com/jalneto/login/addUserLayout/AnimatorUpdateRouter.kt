/*
 * Routes ValueAnimator updates by kind, casting first and second to the types that kind expects.
 * Kind 0 forwards to the picker handler, kind 1 sets a layout's height, and kind 3 sets the bottom
 * navbar container's bottom margin. Every kind other than 0, 1, 2 and 3 runs a fake drag step on a
 * ViewPager2.
 */
package com.jalneto.login.addUserLayout

import android.animation.ValueAnimator
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.core.view.updateLayoutParams
import com.ui.bottomnavbar.BottomNavBar
import com.utils.extensions.applyFakeDragStep
import kotlin.jvm.internal.Ref

// Shared animator update listener; kind selects which handler receives the update
class AnimatorUpdateRouter(
    @JvmField val kind: Int,
    @JvmField val first: Any,
    @JvmField val second: Any) : ValueAnimator.AnimatorUpdateListener
{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // A pair of arguments that does not match the kind fails with ClassCastException on the
        // first update.
        when (kind) {
            0 -> AddUserDataFragment.onPickerAnimationUpdate(
                first as ValueAnimator,
                second as AddUserDataFragment, animation
            )

            1 -> (second as ConstraintLayout).updateLayoutParams<LinearLayout.LayoutParams> {
                height = (first as ValueAnimator).animatedValue as Int
            }

            // The material library's expand/collapse helper runs its own listener; no caller
            // builds this kind.
            2 -> throw IllegalArgumentException("kind 2 has no handler")

            3 -> {
                val i = BottomNavBar.defaultValue
                val value = (first as ValueAnimator).animatedValue as Int
                val params = (second as BottomNavBar)
                    .navbarContainer.layoutParams as LinearLayout.LayoutParams
                params.bottomMargin = value
                // The layout params are reassigned so the view requests a new layout with the new
                // margin.
                second.navbarContainer.layoutParams = params
            }

            else -> (first as Ref.IntRef).applyFakeDragStep(second as ViewPager2, animation)
        }
    }

}
