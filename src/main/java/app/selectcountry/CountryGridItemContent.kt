/*
 * Renders one grid cell for a country. Its background shape comes from the item's index, the
 * current size of its section's state and the column count. Both click callbacks are passed on to
 * CountryItem.
 */
package app.selectcountry

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelveZa.CountryModel
import shape.GridPositionShape

@Composable
internal fun LazyGridItemScope.CountryGridItemContent(
    items: List<CountryModel>,
    index: Int,
    columns: Int,
    onItemClick: (CountryModel) -> Unit,
    onItemLongClick: (CountryModel) -> Unit,
    flags: Int,
    countriesState: State<List<CountryModel>>
) {
    // The item's shape depends on its position within the grid
    CountryItem(
        items[index],
        GridPositionShape.forPosition(index, countriesState.value.size, columns),
        onItemClick,
        onItemLongClick
    )
}
