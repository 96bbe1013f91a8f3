/*
 * Wraps one Placeable as a placement block that places it at the parent's top-left corner.
 */
package app.lambda

import androidx.compose.ui.layout.Placeable

class PlacementAction(
    private val placeable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.place(0, 0)
        }
    }
}
