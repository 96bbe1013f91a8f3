package com.jalneto.socialNetwork.messages.wrapper;

/**
 * Key of MessageWrapperViewModel in the view model map: its fully qualified class name.
 */
public final class MessageWrapperViewModel_HiltModules_KeyModule_ProvideFactory {
    private MessageWrapperViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return MessageWrapperViewModel.class.getName();
    }
}
