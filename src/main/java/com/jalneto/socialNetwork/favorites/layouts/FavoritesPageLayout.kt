/*
 * Builds a page view from layout_favorites_page_item with a list, a swipe refresh and an
 * empty-state text, exposed as public fields. A scroll listener adds up vertical scroll and
 * reports through shouldShowDividerListener whether it has passed the list's top padding. After a
 * configuration change the list's top padding is read again and applied on the next layout pass.
 */
package com.jalneto.socialNetwork.favorites.layouts

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import chat.ometv.dating.R

import com.ui.CustomSwipeRefreshLayout

class FavoritesPageLayout : FrameLayout {

    lateinit var recyclerView: RecyclerView
    lateinit var swipeRefreshLayout: CustomSwipeRefreshLayout
    lateinit var textView: TextView

    /**
     * Written only by the scroll listener below, so it stays false until the list scrolls.
     */
    var shouldShowDivider = false
    var shouldShowDividerListener: ((Boolean) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.layout_favorites_page_item, this)
        instantiateUIComponents()
    }

    private fun instantiateUIComponents() {
        recyclerView = findViewById(R.id.favoritesRecyclerView)
        swipeRefreshLayout = findViewById(R.id.favoritesSwipeRefreshLayout)
        textView = findViewById(R.id.noFavoritesTextView)

        // Fixed at construction; a 16 px padding means the divider shows after more than 16 px of
        // net downward scroll.
        val dimen = resources.getDimensionPixelSize(R.dimen.list_top_padding)
        // Accumulated vertical scroll; the divider shows once it passes the top padding
        var totalScroll = 0
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                totalScroll += dy

                shouldShowDivider = totalScroll > dimen
                // The listener hears every scroll event, so callers should handle repeated equal
                // values.
                shouldShowDividerListener?.invoke(shouldShowDivider)
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // Unlike a check on the current layout state, this always waits for a layout change, so
        // the padding only updates once one is reported to this view.
        addOnLayoutChangeListener(
            object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    p0: View,
                    p1: Int,
                    p2: Int,
                    p3: Int,
                    p4: Int,
                    p5: Int,
                    p6: Int,
                    p7: Int,
                    p8: Int
                ) {
                    // Removed on first call so later layouts do not reset the padding again.
                    p0.removeOnLayoutChangeListener(this)
                    val topPadding = resources.getDimensionPixelSize(R.dimen.list_top_padding)
                    recyclerView.setPadding(0, topPadding, 0, 0)
                }
            }
        )
    }

}
