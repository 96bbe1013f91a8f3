/*
 * Shows one follow button, passing the row scope, edge flags, index and callback straight through.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Composable
fun RowSectionLambda(
    modifier: RowScope,
    first: Boolean,
    last: Boolean,
    index: Boolean,
    callback: EventCallback,
) {
    ButtonFollow(modifier, first, last, index, callback)
}
