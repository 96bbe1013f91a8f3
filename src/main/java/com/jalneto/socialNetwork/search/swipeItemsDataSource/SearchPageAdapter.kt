/*
 * Shows a two-page search pager, users first and photos second, by placing one of two long-lived
 * SearchPageItem views into a plain container holder on each bind. Both page views are created
 * once with the adapter and moved between holders, so their state survives rebinding. Setting
 * topPadding pushes the same top offset into both pages' lists and pull-to-refresh spinners.
 */
package com.jalneto.socialNetwork.search.swipeItemsDataSource

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import chat.ometv.dating.R
import com.jalneto.socialNetwork.search.ui.SearchPageItem
import com.ui.keyboardDismissingRecyclerView.KeyboardDismissingRecyclerView
import com.utils.extensions.toPx

class SearchPageAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var searchUsersItem = SearchPageItem(context)

    var searchPhotosItem = SearchPageItem(context)

    /**
     * Position 0 is the users page; any other position maps to photos.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> AdapterSearchType.USERS.ordinal
            else -> AdapterSearchType.PHOTOS.ordinal
        }
    }

    /**
     * Always 2, one page per enum constant.
     */
    override fun getItemCount() = AdapterSearchType.values().size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val container = holder.itemView.findViewById<ConstraintLayout>(R.id.searchItemContainer)

        // Removing both views first clears whichever page this recycled holder showed before.
        container.removeView(searchUsersItem)
        container.removeView(searchPhotosItem)
        container.addView(
            when (position) {
                AdapterSearchType.USERS.ordinal -> searchUsersItem
                else -> searchPhotosItem
            }.also { (it.parent as? ViewGroup)?.removeView(it) },
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_basic_holder, parent, false)

        return SearchPageViewHolder(view)
    }

    class SearchPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The initializer writes the backing field directly without running the setter, so the 240 dp
     * default reaches the views only once topPadding is assigned.
     */
    var topPadding = 240.toPx
        set(value) {

            field = value

            val photosSearchRecyclerView =
                searchPhotosItem.findViewById<KeyboardDismissingRecyclerView>(R.id.searchItemsRecyclerView)
            val photosSwipeLayout =
                searchPhotosItem.findViewById<SwipeRefreshLayout>(R.id.searchSwipeContainer)

            val usersSwipeLayout =
                searchUsersItem.findViewById<SwipeRefreshLayout>(R.id.searchSwipeContainer)
            val usersSearchRecyclerView =
                searchUsersItem.findViewById<KeyboardDismissingRecyclerView>(R.id.searchItemsRecyclerView)

            // The spinner travels from 32 dp above to 32 dp below the padding edge; with
            // topPadding 240 at density 1 that is 208 to 272.
            photosSwipeLayout.setProgressViewOffset(
                false,
                field - 32.toPx,
                field + 32.toPx
            )
            usersSwipeLayout.setProgressViewOffset(false, field - 32.toPx, field + 32.toPx)

            // Top padding pushes the first rows below any overlay covering the top of the pager.
            photosSearchRecyclerView.apply {
                setPadding(0, field, 0, 0)
            }

            usersSearchRecyclerView.apply {
                setPadding(0, field, 0, 0)
            }

        }

    enum class AdapterSearchType {
        USERS, PHOTOS
    }
}
