package com.jalneto.socialNetwork.search;

/**
 * Key of SearchCallabackViewModel in the view model map: its fully qualified class name.
 */
public final class SearchCallabackViewModel_HiltModules_KeyModule_ProvideFactory {
    private SearchCallabackViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return SearchCallabackViewModel.class.getName();
    }
}
