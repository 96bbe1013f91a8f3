/*
 * Invoking this object passes its stored country to the selection callback it was given.
 */
package app.selectcountry

import com.pelveZa.CountryModel

internal class CountryClickAction(
    private val kind: Int,
    private val onSelect: (CountryModel) -> Unit,
    private val country: CountryModel
) : () -> Unit {
    override fun invoke() {
        onSelect(country)
    }
}
