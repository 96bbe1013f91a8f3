package com.jalneto.socialNetwork.search.searchUsersDataSource

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator of the user grids. A changed row (follow, favourite or block toggled) is redrawn
 * in its own holder instead of cross-fading two copies of the card.
 */
class UsersItemAnimator : DefaultItemAnimator() {

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean = true
}
