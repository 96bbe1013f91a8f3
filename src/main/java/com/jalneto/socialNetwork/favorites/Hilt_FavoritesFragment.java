package com.jalneto.socialNetwork.favorites;

import components.HiltFragment;

/**
 * Hilt base of FavoritesFragment: its fields are filled through FavoritesFragment_GeneratedInjector.
 */
public abstract class Hilt_FavoritesFragment extends HiltFragment {
    @Override
    protected void injectInto(Object component) {
        ((FavoritesFragment_GeneratedInjector) component).injectFavoritesFragment((FavoritesFragment) this);
    }
}
