/*
 * Injection factory for ToggleFollowUseCase. It keeps five providers, and each get() call takes
 * one value from each, casts it and passes them to newInstance in the use case's constructor
 * order: api, user repository, activity wrapper, followers repository, followings repository.
 */
package com.jalneto.common.usersList.usecases;

import app.network.UserApi;

import core.ActivityWrapper;

import repository.FollowersRepository;
import repository.FollowingsRepository;
import repository.UserRepository;

import javax.inject.Provider;

public final class ToggleFollowUseCase_Factory implements Provider {
    private final Provider activityWrapperProvider;
    private final Provider followersRepositoryProvider;
    private final Provider followingsRepositoryProvider;
    private final Provider socialNetworkManagerProvider;
    private final Provider userRepositoryProvider;

    /**
     * Position decides each provider's role: 1 api, 2 user repository, 3 activity wrapper, 4
     * followers repository, 5 followings repository. Swapping the two repository providers still
     * compiles but fails at the casts in get().
     */
    public ToggleFollowUseCase_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.socialNetworkManagerProvider = provider;
        this.userRepositoryProvider = provider2;
        this.activityWrapperProvider = provider3;
        this.followersRepositoryProvider = provider4;
        this.followingsRepositoryProvider = provider5;
    }

    public static ToggleFollowUseCase_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new ToggleFollowUseCase_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static ToggleFollowUseCase newInstance(UserApi userApi, UserRepository userRepository, ActivityWrapper activityWrapper, FollowersRepository followersRepository, FollowingsRepository followingsRepository) {
        return new ToggleFollowUseCase(userApi, userRepository, activityWrapper, followersRepository, followingsRepository);
    }

    @Override
    public ToggleFollowUseCase get() {
        // Every call builds a new use case. Whether the repositories are shared depends only on
        // the providers' scoping.
        return newInstance((UserApi) this.socialNetworkManagerProvider.get(), (UserRepository) this.userRepositoryProvider.get(), (ActivityWrapper) this.activityWrapperProvider.get(), (FollowersRepository) this.followersRepositoryProvider.get(), (FollowingsRepository) this.followingsRepositoryProvider.get());
    }
}
