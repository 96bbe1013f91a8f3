package com.jalneto.socialNetwork.activity;

/**
 * Key of NewMainViewModel in the view model map: its fully qualified class name.
 */
public final class NewMainViewModel_HiltModules_KeyModule_ProvideFactory {
    private NewMainViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return NewMainViewModel.class.getName();
    }
}
