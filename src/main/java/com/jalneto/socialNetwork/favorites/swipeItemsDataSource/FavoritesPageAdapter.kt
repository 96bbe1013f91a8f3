/*
 * Shows two fixed pages, one for each enum value, and each page is backed by a single layout view
 * created once in init. The adapter never inflates page content itself. Each bind moves the
 * matching long-lived view into the holder's container. Position 0 gets the favorites page and
 * every other position gets the favorited-you page.
 */
package com.jalneto.socialNetwork.favorites.swipeItemsDataSource

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.R
import com.jalneto.socialNetwork.favorites.layouts.FavoritedYouPageLayout
import com.jalneto.socialNetwork.favorites.layouts.FavoritesPageLayout

class FavoritesPageAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * This is one instance shared by every bind, so its state is kept whenever holders are
     * recycled.
     */
    var favoritesItem: FavoritesPageLayout
    var favoritedYouItem: FavoritedYouPageLayout

    init{
        favoritesItem = FavoritesPageLayout(context)
        favoritedYouItem = FavoritedYouPageLayout(context)
    }

    override fun getItemCount(): Int {
        // The count is the number of enum constants. With two constants the list always has
        // exactly two pages.
        return AdapterFavoritesType.values().size
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 equals the FAVORITES ordinal. Any other position, for example 1, falls to
        // FAVORITED_YOU.
        val itemType: AdapterFavoritesType = if(position == AdapterFavoritesType.FAVORITES.ordinal)
            AdapterFavoritesType.FAVORITES
        else
            AdapterFavoritesType.FAVORITED_YOU
        return itemType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type inflates the same empty holder layout, and the page content is attached
        // later in onBindViewHolder.
        return SearchPageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_basic_holder, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val layout = holder.itemView.findViewById<ConstraintLayout>(R.id.searchItemContainer)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The page view must first be detached from whatever container held it before, because
        // Android's addView throws if the child already has a parent.
        if(position == AdapterFavoritesType.FAVORITES.ordinal){
            (favoritesItem.parent as? ViewGroup)?.removeView(favoritesItem)
            layout.addView(favoritesItem, layoutParams)
        } else {
            (favoritedYouItem.parent as? ViewGroup)?.removeView(favoritedYouItem)
            layout.addView(favoritedYouItem, layoutParams)
        }
    }

    class SearchPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    enum class AdapterFavoritesType {
        FAVORITES,
        FAVORITED_YOU
    }
}
