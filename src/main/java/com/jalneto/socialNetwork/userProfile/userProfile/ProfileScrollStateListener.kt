/*
 * When the profile list settles into the idle state, invalidates its item decorations so they are
 * recomputed and redrawn for the final layout.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import androidx.recyclerview.widget.RecyclerView

class ProfileScrollStateListener: RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.invalidateItemDecorations()
        }
    }
}
