/*
 * Layout callback that stores a node's measured height, in dp, into the height state, and also
 * copies it into the width state while the state is on page 0.
 */
package app.profile.postpopulate

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class HeightMeasure(
    private val density: Density,
    private val heightState: MutableState<Dp>,
    private val viewModel: PostPopulateProfileState,
    private val widthState: MutableState<Dp>,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        heightState.value = density.run {
            coordinates.size.height.toDp()
        }
        // On page 0 width equals height: a 120 px height at density 2.0 makes both states 60.dp.
        if(viewModel.page == 0) {
            widthState.value = heightState.value
        }
    }


}
