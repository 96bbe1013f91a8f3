/*
 * Thin composable that hands a country, its background shape, the select and remove callbacks and
 * a modifier unchanged to CountryItem.
 */
package app.selectcountry

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.shape.BackgroundShapeType
import com.pelveZa.CountryModel

@Composable
internal fun CountryItemRenderer(
    country: CountryModel,
    shape: BackgroundShapeType,
    onSelect: (CountryModel) -> Unit,
    onRemove: (CountryModel) -> Unit,
    modifier: Modifier
) {
    CountryItem(country, shape, onSelect, onRemove, modifier)
}
