/*
 * Wraps another adapter and adds header rows, mapping each outer (sectioned) position to a base
 * position. setSections stores the headers by sectioned position, and item count, ids, view types
 * and binding all read that map. Base view types are raised by one so they never equal the header
 * type 0. A span lookup set in init makes headers fill a whole grid row.
 */
package com.jalneto.common.countries.data

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Arrays

/**
 * This class help us to display header sections on the countries list
 */
class SectionedGridRecyclerViewAdapter(
    private val mContext: Context,
    private val mSectionResourceId: Int,
    private val mRecyclerView: RecyclerView,
    private val mBaseAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Becomes false once the base adapter is empty, and getItemCount then returns 0 so that no
     * header shows without items.
     */
    private var mValid = true
    /**
     * A non-null entry at a key marks that sectioned position as a header.
     */
    private val sections = SparseArray<Section?>()

    class Section(var firstPosition: Int) {
        var sectionedPosition = 0
    }

    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view)

    init {
        mBaseAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                mValid = mBaseAdapter.itemCount > 0
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                mValid = mBaseAdapter.itemCount > 0
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                mValid = mBaseAdapter.itemCount > 0
                notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                mValid = mBaseAdapter.itemCount > 0
                notifyItemRangeRemoved(positionStart, itemCount)
            }
        })
        /**
         * With no layout manager set yet, no span lookup is installed and headers take one span.
         */
        val layoutManager = mRecyclerView.layoutManager as GridLayoutManager?
        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (isSectionHeaderPosition(position)) layoutManager.spanCount else 1
            }
        }
    }

    /**
     * Counts one for each header at or before the position, relying on SparseArray keeping keys in
     * ascending order. Example: with headers at 0 and 4, position 5 passes both, so the base
     * position is 3.
     */
    private fun sectionedPositionToPosition(sectionedPosition: Int): Int {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION
        }
        var offset = 0
        for (i in 0 until sections.size()) {
            if ((sections.valueAt(i)?.sectionedPosition ?: 0) > sectionedPosition) {
                break
            }
            --offset
        }
        return sectionedPosition + offset
    }

    override fun getItemCount(): Int {
        return if (mValid) mBaseAdapter.itemCount + sections.size() else 0
    }

    override fun getItemId(position: Int): Long {
        // Header ids count down from Int.MAX_VALUE by header index, so each header's id is
        // distinct.
        return if (isSectionHeaderPosition(position)) Int.MAX_VALUE
            .toLong() - sections.indexOfKey(position) else mBaseAdapter.getItemId(
            sectionedPositionToPosition(position)
        )
    }

    override fun getItemViewType(position: Int): Int {
        return if (isSectionHeaderPosition(position)) sectionType else mBaseAdapter.getItemViewType(
            sectionedPositionToPosition(position)
        ) + 1
    }

    fun isSectionHeaderPosition(position: Int): Boolean {
        return sections[position] != null
    }

    override fun onBindViewHolder(
        sectionViewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (!isSectionHeaderPosition(position)) {
            mBaseAdapter.onBindViewHolder(
                sectionViewHolder,
                sectionedPositionToPosition(position)
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == sectionType) {
            val view = LayoutInflater.from(mContext)
                .inflate(mSectionResourceId, parent, false)
            SectionViewHolder(view)
        } else {
            // Subtracts the one added in getItemViewType to restore the base adapter's own view
            // type.
            mBaseAdapter.onCreateViewHolder(parent, viewType - 1)
        }
    }

    // Your custom view type, the section header view
    private var sectionType: Int = 0

    /**
     * The caller's array is sorted in place, and its Section objects are stored and changed.
     */
    fun setSections(sections: Array<Section>) {
        this.sections.clear()
        Arrays.sort(sections) { o, section -> o.firstPosition.compareTo(section.firstPosition) }
        var offset = 0 // offset positions for the headers we're adding
        for (section in sections) {
            // Each header moves later items down one row. Example: firstPositions 0 and 3 become
            // sectioned positions 0 and 4.
            section.sectionedPosition = section.firstPosition + offset
            this.sections.append(section.sectionedPosition, section)
            ++offset
        }
        notifyDataSetChanged()
    }
}
