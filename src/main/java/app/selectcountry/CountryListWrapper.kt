/*
 * Forwards the screen state, a shape provider evaluated on demand, and the click and long-click
 * callbacks to selectCountryCompose.
 */
package app.selectcountry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.shape.BackgroundShapeType
import com.pelveZa.CountryModel

@Composable
internal fun CountryListWrapper(state: State<SelectCountryState>, shapeProvider: () -> BackgroundShapeType, onClick: (CountryModel) -> Unit, onLongClick: (CountryModel) -> Unit, flags: Int) {

    selectCountryCompose(state, shapeProvider, onClick, onLongClick)
}
