package com.jalneto.socialNetwork.messages.wrapper;

import chat.ometv.dating.MainApplication_HiltComponents;
import components.HiltFragment;

/**
 * Hilt base of MessageWrapperFragment, the messages tab's root: the fragment component injects it
 * through injectMessageWrapperFragment.
 */
public abstract class NavHostFragmentWrapper extends HiltFragment {
    @Override
    protected void injectInto(Object component) {
        ((MainApplication_HiltComponents.FragmentC) component).injectMessageWrapperFragment((MessageWrapperFragment) this);
    }
}
