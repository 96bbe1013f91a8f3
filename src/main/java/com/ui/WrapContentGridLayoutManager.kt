package com.ui

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid layout manager for lists whose adapter data is swapped wholesale (objects replaced, then
 * notify): a layout pass that meets a list already changed under it is logged and dropped instead
 * of crashing with RecyclerView's "Inconsistency detected".
 */
class WrapContentGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("WrapContentGridLayoutManager", "inconsistent adapter data during layout", e)
        }
    }
}
