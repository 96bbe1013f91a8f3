/*
 * Injection factory for ToggleFavouritesUseCase. It keeps five providers, and each get() call
 * takes one value from each, casts it and passes them to newInstance in the use case's constructor
 * order: api, user repository, activity wrapper, add-favorite use case, remove-favorite use case.
 */
package com.jalneto.common.usersList.usecases;

import app.network.UserApi;

import core.ActivityWrapper;

import repository.UserRepository;

import app.favorites.AddFavoriteUseCase;
import app.favorites.RemoveFavoriteUseCase;

import javax.inject.Provider;

public final class ToggleFavouritesUseCase_Factory implements Provider {
    private final Provider activityWrapperProvider;
    private final Provider addFavoriteUseCaseProvider;
    /**
     * Despite its name, this provider must supply a RemoveFavoriteUseCase, because get() casts its
     * value to that type.
     */
    private final Provider deleteFavoriteUseCaseProvider;
    private final Provider socialNetworkManagerProvider;
    private final Provider userRepositoryProvider;

    /**
     * Position decides each provider's role: 1 api, 2 user repository, 3 activity wrapper, 4 add
     * favorite, 5 remove favorite. Swapping two arguments still compiles but fails at the casts in
     * get().
     */
    public ToggleFavouritesUseCase_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.socialNetworkManagerProvider = provider;
        this.userRepositoryProvider = provider2;
        this.activityWrapperProvider = provider3;
        this.addFavoriteUseCaseProvider = provider4;
        this.deleteFavoriteUseCaseProvider = provider5;
    }

    public static ToggleFavouritesUseCase_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new ToggleFavouritesUseCase_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static ToggleFavouritesUseCase newInstance(UserApi userApi, UserRepository userRepository, ActivityWrapper activityWrapper, AddFavoriteUseCase addFavoriteUseCase, RemoveFavoriteUseCase removeFavoriteUseCase) {
        return new ToggleFavouritesUseCase(userApi, userRepository, activityWrapper, addFavoriteUseCase, removeFavoriteUseCase);
    }

    @Override
    public ToggleFavouritesUseCase get() {
        // Every call builds a new use case. Whether its dependencies are shared depends only on
        // the providers' scoping.
        return newInstance((UserApi) this.socialNetworkManagerProvider.get(), (UserRepository) this.userRepositoryProvider.get(), (ActivityWrapper) this.activityWrapperProvider.get(), (AddFavoriteUseCase) this.addFavoriteUseCaseProvider.get(), (RemoveFavoriteUseCase) this.deleteFavoriteUseCaseProvider.get());
    }
}
