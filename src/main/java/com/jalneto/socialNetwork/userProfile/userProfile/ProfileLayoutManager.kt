/*
 * Vertical staggered grid for the profile list with the given span count; its layout-completion
 * hook only defers to the base class.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class ProfileLayoutManager(spanCount: Int): StaggeredGridLayoutManager(spanCount, VERTICAL) {

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
    }
}
