/*
 * Lays out the country picker as a vertical grid whose column count is read from a boolean
 * resource: two when it is set, otherwise one. Two remembered list states start as the raw
 * countries and quick lists from the view-model state. The grid content draws the countries list
 * first, then a spacer, then the quick list.
 */
package app.selectcountry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.unit.dp
import chat.ometv.dating.R
import com.pelveZa.CountryModel

@Composable
internal fun BoxWithConstraintsScope.ResponsiveCountryGrid(viewModelState: State<SelectCountryState>, gridState: LazyGridState, onClick: (CountryModel) -> Unit, onLongClick: (CountryModel) -> Unit, flags: Int) {

    maxWidth
    // Changing this value re-keys the effect below, so both lists are rebuilt for the new column
    // count.
    val columns = if (booleanResource(R.bool.isTablet)) 2 else 1
    val leftList = remember { mutableStateOf(viewModelState.value.countries) }
    val rightList = remember { mutableStateOf(viewModelState.value.quick) }

    // Runs on first composition and again only when columns changes. It replaces both lists with
    // copies passed through padWithEmptyItem. Later changes to the state's lists do not reach
    // leftList and rightList through this effect.
    LaunchedEffect(columns) {
        CountryListSplitEffect(viewModelState, columns, leftList, rightList)
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier.fillMaxSize(),
        state = gridState,
        contentPadding = PaddingValues(
            start = 0.dp, top = 16.dp,
            end = 0.dp, bottom = 16.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        CountryGridContent(viewModelState, leftList, columns, onClick, onLongClick, flags, rightList)
    }
}
