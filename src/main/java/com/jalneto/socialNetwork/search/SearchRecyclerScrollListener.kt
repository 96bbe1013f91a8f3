/*
 * Redraws the item decorations each time scrolling stops, so they are worked out again for the
 * settled item positions.
 */
package com.jalneto.socialNetwork.search

import androidx.recyclerview.widget.RecyclerView

private class SearchRecyclerScrollListener: RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.invalidateItemDecorations();
        }
    }

}
