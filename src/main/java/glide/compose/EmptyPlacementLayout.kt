/*
 * A singleton placement block for layouts that position no child at all.
 */
package glide.compose

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

object EmptyPlacementLayout : Lambda<Unit>(1), (Placeable.PlacementScope) -> Unit {
    // Places nothing.
    override fun invoke(p: Placeable.PlacementScope) {
    }
}
