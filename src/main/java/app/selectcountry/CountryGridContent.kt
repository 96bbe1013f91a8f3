/*
 * Fills a lazy grid with the primary countries, a full-width spacer and then the secondary
 * countries, drawing each cell through CountryGridItemContent with its own section's state.
 */
package app.selectcountry

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.pelveZa.CountryModel

internal fun LazyGridScope.CountryGridContent(
    viewModelState: State<SelectCountryState>,
    primaryItems: MutableState<List<CountryModel>>,
    columns: Int,
    onClick: (CountryModel) -> Unit,
    onLongClick: (CountryModel) -> Unit,
    flags: Int,
    secondaryItems: MutableState<List<CountryModel>>
) {
    viewModelState.value
    // An empty primary list emits neither its items nor the spacer.
    if (primaryItems.value.isNotEmpty()) {
        val items1 = primaryItems.value
        itemsIndexed(items1) { index, _ ->
            CountryGridItemContent(items1, index, columns, onClick, onLongClick, flags, primaryItems)
        }
        // Kind 0 returns a span equal to columns, so with two columns the spacer fills its whole
        // row.
        item(null, GridItemSpanProvider(0, columns)::invoke, null) {
            SpacerItemComposable(this)
        }
    }
    val items = secondaryItems.value
    itemsIndexed(items) { index, _ ->
        CountryGridItemContent(items, index, columns, onClick, onLongClick, flags, secondaryItems)
    }
}
