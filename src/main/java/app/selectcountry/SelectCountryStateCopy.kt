package app.selectcountry

/** A state with the given lists, the others kept. */
fun SelectCountryState.copy(quick: List<*> = this.quick, countries: List<*> = this.countries): SelectCountryState =
    SelectCountryState(quick, countries)
