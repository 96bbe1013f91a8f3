/*
 * Builds a page view from layout_favorited_you_page_item that holds a list, a swipe refresh, an
 * empty-state text and a VIP dialog, exposed as public fields for the caller to drive. Both
 * constructors inflate and then look up these views, so the fields are set before any caller can
 * use them. A scroll listener on the list keeps shouldShowDivider current and pushes every new
 * value to shouldShowDividerListener. On a configuration change the list's top padding is read
 * again from resources and applied right away if the view is already laid out, or else after its
 * next layout.
 */
package com.jalneto.socialNetwork.favorites.layouts

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import chat.ometv.dating.R

import com.jalneto.common.vip.layouts.VipDialogLayout
import com.ui.CustomSwipeRefreshLayout

class FavoritedYouPageLayout : FrameLayout {

    lateinit var recyclerView: RecyclerView
    lateinit var swipeRefreshLayout: CustomSwipeRefreshLayout
    lateinit var textView: TextView
    lateinit var favoriteVipDialog: VipDialogLayout

    /**
     * Only updated by scroll events; a listener set later gets nothing until the list scrolls
     * again.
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
        inflate(context, R.layout.layout_favorited_you_page_item, this)
        instantiateUIComponents()
    }

    private fun instantiateUIComponents() {
        recyclerView = findViewById(R.id.favoritedYouRecyclerView)
        swipeRefreshLayout = findViewById(R.id.favoritedYouCustomSwipeRefreshLayout)
        textView = findViewById(R.id.noFavoritedYouTextView)
        favoriteVipDialog = findViewById(R.id.favoriteVipDialog)

        // Read once here, so the divider threshold keeps this value even when the padding is
        // reapplied after a configuration change.
        val dimen = resources.getDimensionPixelSize(R.dimen.list_top_padding)
        // Accumulated vertical scroll; the divider shows once it passes the top padding
        var totalScroll = 0
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // With a dimen of 24 px, scrolling down 30 px gives 30 > 24 and the divider shows;
                // scrolling back up 10 px gives 20 and it hides.
                totalScroll += dy

                shouldShowDivider = totalScroll > dimen
                // Called on every scroll event, even when the value has not changed.
                shouldShowDividerListener?.invoke(shouldShowDivider)
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // The padding is applied at once only when a finished layout exists and no new one is
        // pending; otherwise it waits for the layout.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            val topPadding = resources.getDimensionPixelSize(R.dimen.list_top_padding)
            recyclerView.setPadding(0, topPadding, 0, 0)
        } else {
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
                        // Removing itself first makes the padding apply once per configuration
                        // change, not on every later layout.
                        p0.removeOnLayoutChangeListener(this)
                        // Read here, not captured earlier, so the value for the new configuration
                        // is used.
                        val topPadding = resources.getDimensionPixelSize(R.dimen.list_top_padding)
                        recyclerView.setPadding(0, topPadding, 0, 0)
                    }
                }
            )
        }
    }
}
