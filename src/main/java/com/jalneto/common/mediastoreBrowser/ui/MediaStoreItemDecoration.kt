/*
 * Pads each grid cell so outer columns get a full space at the edge and half a space toward
 * neighbours. The first row gets a full top space and later rows get half.
 */
package com.jalneto.common.mediastoreBrowser.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MediaStoreItemDecoration(private var spanCount: Int, private val space: Int) :
        RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as GridLayoutManager.LayoutParams

        val spanIndex = params.spanIndex
        if (spanIndex == 0) {
            outRect.left = space
            outRect.right = space / 2
        } else if (spanIndex == spanCount - 1) {
            outRect.right = space
            outRect.left = space / 2
        } else {
            outRect.left = space / 2
            outRect.right = space / 2
        }
        // With spanCount 3 and space 16, positions 0–2 get a top of 16 and position 3 gets 8.
        // Every bottom is 8, so the gap between rows is also 16.
        outRect.top = if (parent.getChildAdapterPosition(view) < spanCount) space else space / 2
        outRect.bottom = space / 2
    }
}
