/*
 * Turns each LazyListItemInfo into a LazyListItemInfoWrapper, for use as a mapping function.
 */
package app.scroll

import androidx.compose.foundation.lazy.LazyListItemInfo

object LazyItemWrapperFactory : (LazyListItemInfo) -> LazyListItemInfoWrapper {

    override fun invoke(item: LazyListItemInfo) =
        LazyListItemInfoWrapper(item)
}
