package com.jalneto.socialNetwork.messages.chatlist;

/**
 * Key of ChatListViewModel in the view model map: its fully qualified class name.
 */
public final class ChatListViewModel_HiltModules_KeyModule_ProvideFactory {
    private ChatListViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return ChatListViewModel.class.getName();
    }
}
