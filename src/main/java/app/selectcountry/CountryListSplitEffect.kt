package app.selectcountry

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.pelveZa.CountryModel
import kotlin.jvm.internal.k0_2
import kotlinx.coroutines.CoroutineScope

/**
 * Overwrites both lists from the current state, passing each through k0_2.w and padWithEmptyItem
 * with the same span.
 */
suspend fun CoroutineScope.CountryListSplitEffect(countries: State<SelectCountryState>, span: Int, leftList: MutableState<List<CountryModel>>, rightList: MutableState<List<CountryModel>>) {
    leftList.value = padWithEmptyItem(k0_2.w(countries.value.countries, span), span)
    rightList.value = padWithEmptyItem(k0_2.w(countries.value.quick, span), span)
}
