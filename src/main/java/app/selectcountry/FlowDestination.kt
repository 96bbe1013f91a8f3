package app.selectcountry

/** The screen flow a country picker is opened for (Java callers use CountryViewModelType). */
typealias FlowDestination = com.jalneto.common.countries.CountryViewModelType
