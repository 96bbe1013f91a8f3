/*
 * Picks a row button by position: index 0 shows the favourite button, and any other index shows
 * the VIP button.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Composable
fun RowSectionContent(
    index: Int,
    modifier: RowScope,
    first: Boolean,
    last: Boolean,
    event: EventCallback,
) {
    when(index) {
        0 -> ButtonFavorite(modifier, first, last, event)
        else -> ButtonVip(modifier, first, last, event)
    }
}
