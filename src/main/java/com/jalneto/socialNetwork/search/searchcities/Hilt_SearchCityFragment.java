package com.jalneto.socialNetwork.search.searchcities;

import components.HiltFragment;

/**
 * Hilt base of SearchCityFragment: its fields are filled through SearchCityFragment_GeneratedInjector.
 */
public abstract class Hilt_SearchCityFragment extends HiltFragment {
    @Override
    protected void injectInto(Object component) {
        ((SearchCityFragment_GeneratedInjector) component).injectSearchCityFragment((SearchCityFragment) this);
    }
}
