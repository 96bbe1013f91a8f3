package com.jalneto.common.usersList;

import chat.ometv.dating.MainApplication_HiltComponents;
import components.HiltFragment;

/**
 * Hilt base of UsersListFragment: the fragment component (FragmentC) fills its fields.
 */
public abstract class Hilt_UsersListFragment extends HiltFragment {
    @Override
    protected void injectInto(Object component) {
        ((MainApplication_HiltComponents.FragmentC) component).injectUsersListFragment((UsersListFragment) this);
    }
}
