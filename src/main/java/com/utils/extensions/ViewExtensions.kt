package com.utils.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import chat.ometv.dating.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.utils.SocialNetworkSex
import kotlin.jvm.internal.Ref

/**
 * Lets [this] and every ancestor draw outside their bounds (pages of the cube animation).
 */
fun View.disableClipOnParents() {
    if (this is ViewGroup) {
        clipChildren = false
        clipToPadding = false
    }
    (parent as? View)?.disableClipOnParents()
}

/**
 * Tints the image with the colour resource [colorRes].
 */
fun ImageView.setTint(colorRes: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
}

/**
 * Shows the avatar at [url], or the placeholder for [sex] ("male"/"female") while it loads, when
 * it fails and when the user has no avatar. List rows fade the image in ([withCrossFade]).
 */
fun ImageView.setupAvatar(hasAvatar: Boolean, url: String?, sex: String, withCrossFade: Boolean) {
    val placeholder = SocialNetworkSex.userWithoutAvatarDrawable(SocialNetworkSex.getSex(sex), context)
    if (!hasAvatar || url.isNullOrEmpty()) {
        Glide.with(this).clear(this)
        setImageDrawable(placeholder)
        return
    }
    val request = Glide.with(this).load(url).placeholder(placeholder).error(placeholder)
    if (withCrossFade) {
        request.transition(DrawableTransitionOptions.withCrossFade())
    }
    request.into(this)
}

/**
 * Glide throws when it is given a destroyed or finishing activity.
 */
fun Activity.isValidGlideContext(): Boolean = !isDestroyed && !isFinishing

/**
 * Multiplies the pager's touch slop by [factor], so a page swipe needs a longer, more deliberate
 * move and does not take the vertical scrolls of the pages.
 */
fun ViewPager2.reduceDragSensitivity(factor: Int = 4) {
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView
    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(recyclerView) as Int
    touchSlopField.set(recyclerView, touchSlop * factor)
}

/**
 * Scrolls to [item] by a fake drag that lasts [duration] ms, one page width per page.
 */
fun ViewPager2.setCurrentItem(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pagePxWidth: Int = width
) {
    val pxToDrag = pagePxWidth * (item - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    val previousValue = Ref.IntRef()
    animator.addUpdateListener { previousValue.applyFakeDragStep(this, it) }
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            beginFakeDrag()
        }

        override fun onAnimationEnd(animation: Animator) {
            endFakeDrag()
        }
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

/**
 * One frame of [setCurrentItem]: drags the pager by the distance moved since the last frame,
 * kept in [Ref.IntRef.element].
 */
fun Ref.IntRef.applyFakeDragStep(pager: ViewPager2, animation: ValueAnimator) {
    val currentValue = animation.animatedValue as Int
    val currentPxToDrag = (currentValue - element).toFloat()
    pager.fakeDragBy(-currentPxToDrag)
    element = currentValue
}

/**
 * Top margin of a list inside a LinearLayout.
 */
fun Fragment.topInentContainerMarginForLinearLayout(view: View) {
    val params = view.layoutParams as LinearLayout.LayoutParams
    params.topMargin = resources.getDimensionPixelSize(R.dimen.list_top_padding)
    view.layoutParams = params
    view.requestLayout()
}

/**
 * The app's current locale: the first of the configuration's locales.
 */
fun Context.resolvedLocale(): java.util.Locale = resources.configuration.locales.get(0)
