package com.jalneto.socialNetwork.messages.chatlist;

import chat.ometv.dating.MainApplication_HiltComponents;
import components.HiltFragment;

/**
 * Hilt base of ChatListFragment: the fragment component injects it through injectChatListFragment.
 */
public abstract class Hilt_ChatListFragment extends HiltFragment {
    @Override
    protected void injectInto(Object component) {
        ((MainApplication_HiltComponents.FragmentC) component).injectChatListFragment((ChatListFragment) this);
    }
}
