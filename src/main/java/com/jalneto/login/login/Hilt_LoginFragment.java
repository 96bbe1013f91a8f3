package com.jalneto.login.login;

import components.HiltFragment;

/**
 * Hilt base of LoginFragment: its fields are filled through LoginFragment_GeneratedInjector.
 */
public abstract class Hilt_LoginFragment extends HiltFragment {
    @Override
    protected void injectInto(Object component) {
        ((LoginFragment_GeneratedInjector) component).injectLoginFragment((LoginFragment) this);
    }
}
