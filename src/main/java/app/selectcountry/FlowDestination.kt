package app.selectcountry

/** The screen flow a country pick is made for: the picker's own CountryViewModelType. */
typealias FlowDestination = com.jalneto.common.countries.CountryViewModelType
