package com.jalneto.common.usersList;

import components.HiltFragment;

/**
 * Hilt base of FollowerWrapperFragment: its fields are filled through FollowerWrapperFragment_GeneratedInjector.
 */
public abstract class Hilt_FollowerWrapperFragment extends HiltFragment {
    @Override
    protected void injectInto(Object component) {
        ((FollowerWrapperFragment_GeneratedInjector) component).injectFollowerWrapperFragment((FollowerWrapperFragment) this);
    }
}
