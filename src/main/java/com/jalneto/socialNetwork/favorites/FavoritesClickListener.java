/*
 * Routes a view click to one of three static handlers on FavoritesFragment, chosen by the id fixed
 * at construction, and passes the captured fragment to that handler as its first argument.
 */
package com.jalneto.socialNetwork.favorites;

import android.view.View;

// Dispatches a click to the fragment handler selected by id.
public final class FavoritesClickListener implements View.OnClickListener {
    public final int id;
    public final FavoritesFragment fragment;

    public FavoritesClickListener(FavoritesFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.id;
        FavoritesFragment fragment = this.fragment;
        switch (id) {
            case 0:
                FavoritesFragment.handleFirstClick(fragment, view);
                return;
            case 1:
                FavoritesFragment.handleSecondClick(fragment, view);
                return;
            // Any id other than 0 or 1, negative or large, reaches the third handler rather than
            // failing.
            default:
                FavoritesFragment.handleThirdClick(fragment, view);
                return;
        }
    }
}
