package app.compose

import androidx.compose.foundation.lazy.LazyListState
import app.scroll.LazyListScrollHelper

/**
 * Unless [reverseLayout] is set, scrolls [lazyListState] to the index that [indexSelector]
 * returns for the current item of [pickerState], or for [fallbackIndex] when there is none.
 */
internal class ScrollToItemCoroutine(
    private val reverseLayout: Boolean,
    private val indexSelector: (Int) -> Int?,
    private val pickerState: LazyListScrollHelper,
    private val fallbackIndex: Int,
    private val lazyListState: LazyListState,
) {
    suspend fun run() {
        // With a reversed layout nothing is scrolled.
        if (!reverseLayout) {
            val centeredItemIndex = pickerState.currentItem()?.index()
            val firstVisible = pickerState.currentItem()
            val targetIndex =
                if (firstVisible?.info?.offset == 0 || centeredItemIndex == null) {
                    centeredItemIndex ?: fallbackIndex
                } else {
                    centeredItemIndex + 1
                }
            val newSelected = indexSelector(targetIndex)
            // A null from the selector skips the scroll.
            if (newSelected != null) {
                lazyListState.scrollToItem(newSelected)
            }
        }
    }
}
