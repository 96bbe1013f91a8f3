package app.selectcountry

import com.pelveZa.CountryModel

/** A state with the given lists, the others kept. */
fun SelectCountryState.copy(quick: List<CountryModel> = this.quick, countries: List<CountryModel> = this.countries): SelectCountryState =
    SelectCountryState(quick, countries)
