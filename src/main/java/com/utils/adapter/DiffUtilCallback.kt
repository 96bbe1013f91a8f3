package com.utils.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of two adapter lists whose items are value objects (data classes): an equal item is the
 * same item with the same content, and any change shows as a removal plus an insertion.
 */
class DiffUtilCallback(private val oldList: List<Any?>, private val newList: List<Any?>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
