/*
 * Converts a measured pixel size to dp with the given density and writes the result into a single
 * Dp state, taking its input from a source that the mode selects.
 */
package app.profile.postpopulate

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

class SizeToDp(
    private val density: Density,
    private val state: MutableState<Dp>,
    private val mode: Int,
) : Function1<Any, Unit> {
    // Mode 0 takes an IntSize height, 1 a layout's height, any other a layout's width
    override fun invoke(value: Any) {
        // The casts are unchecked: mode 0 needs an IntSize and every other mode a
        // LayoutCoordinates, or a ClassCastException is thrown.
        when(mode) {
            // For example, a 300 px height at density 3.0 is stored as 100.dp.
            0 -> state.value = density.run {
                (value as IntSize).height.toDp()
            }
            1 -> state.value = density.run {
                (value as LayoutCoordinates).size.height.toDp()
            }
            else -> state.value = density.run {
                (value as LayoutCoordinates).size.width.toDp()
            }
        }
    }

}
