package com.jalneto.socialNetwork.search.searchcities;

/**
 * Implemented by the fragment component; Hilt_SearchCityFragment casts its component to this to inject.
 */
public interface SearchCityFragment_GeneratedInjector {
    void injectSearchCityFragment(SearchCityFragment searchCityFragment);
}
