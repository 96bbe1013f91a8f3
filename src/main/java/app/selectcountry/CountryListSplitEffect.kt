package app.selectcountry

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.pelveZa.CountryModel
import kotlinx.coroutines.CoroutineScope

/**
 * Overwrites both lists from the current state, passing a copy of each through padWithEmptyItem
 * with the span.
 */
suspend fun CoroutineScope.CountryListSplitEffect(countries: State<SelectCountryState>, span: Int, leftList: MutableState<List<CountryModel>>, rightList: MutableState<List<CountryModel>>) {
    leftList.value = padWithEmptyItem(ArrayList(countries.value.countries), span)
    rightList.value = padWithEmptyItem(ArrayList(countries.value.quick), span)
}
