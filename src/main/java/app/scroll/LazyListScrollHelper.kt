package app.scroll

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

/** Layout facts of a scrolling list that snap offsets are computed from. */
abstract class ScrollLayoutInfo {
    /** The item the list currently rests on, or null when nothing is laid out. */
    abstract fun currentItem(): LazyListItemInfoWrapper?
}

/** A visible list item. */
class LazyListItemInfoWrapper(@JvmField val info: LazyListItemInfo) {
    fun index(): Int = info.index
}

/** [ScrollLayoutInfo] of a LazyColumn/LazyRow; [noScrollCondition] is kept for the scroll code. */
class LazyListScrollHelper(
    @JvmField val state: LazyListState,
    @JvmField val noScrollCondition: (Int, Int) -> Boolean,
) : ScrollLayoutInfo() {
    override fun currentItem(): LazyListItemInfoWrapper? = visibleItem()

    /** The first visible item. */
    fun visibleItem(): LazyListItemInfoWrapper? =
        state.layoutInfo.visibleItemsInfo.firstOrNull()?.let(::LazyListItemInfoWrapper)
}
