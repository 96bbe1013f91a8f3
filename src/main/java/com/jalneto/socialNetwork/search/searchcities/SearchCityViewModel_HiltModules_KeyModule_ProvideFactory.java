package com.jalneto.socialNetwork.search.searchcities;

/**
 * Key of SearchCityViewModel in the view model map: its fully qualified class name.
 */
public final class SearchCityViewModel_HiltModules_KeyModule_ProvideFactory {
    private SearchCityViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return SearchCityViewModel.class.getName();
    }
}
