package com.jalneto.common.countries

/**
 * Screen flow the country list is opened for
 **/
enum class CountryViewModelType {
    /**
     * Each value selects its own country list, stored code and event.
     */
    VIDEOCHAT,
    EDIT_PROFILE,
    USER_SEARCH
}
