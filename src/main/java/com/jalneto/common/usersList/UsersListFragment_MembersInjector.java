/*
 * Each static setter writes one use case into UsersListFragment, which must keep its three fields
 * non-private for these assignments to compile.
 */
package com.jalneto.common.usersList;

import com.jalneto.common.usersList.usecases.ToggleFavouritesUseCase;
import com.jalneto.common.usersList.usecases.ToggleFollowUseCase;
import com.jalneto.common.usersList.usecases.ToggleUserBlockUseCase;

/**
 * Sets the injected fields of UsersListFragment; the fields are assigned directly.
 */
public final class UsersListFragment_MembersInjector {
    /**
     * Private constructor: the class holds only static setters and is never instantiated.
     */
    private UsersListFragment_MembersInjector() {
    }

    public static void injectToggleFavouritesUseCase(UsersListFragment instance, ToggleFavouritesUseCase toggleFavouritesUseCase) {
        instance.toggleFavouritesUseCase = toggleFavouritesUseCase;
    }

    /**
     * The setter name says followers, but it takes a ToggleFollowUseCase and sets
     * toggleFollowersUseCase.
     */
    public static void injectToggleFollowersUseCase(UsersListFragment instance, ToggleFollowUseCase toggleFollowersUseCase) {
        instance.toggleFollowersUseCase = toggleFollowersUseCase;
    }

    public static void injectToggleBlockUseCase(UsersListFragment instance, ToggleUserBlockUseCase toggleBlockUseCase) {
        instance.toggleBlockUseCase = toggleBlockUseCase;
    }
}
