/*
 * Injection factory for ToggleUserBlockUseCase. It keeps three providers, and each get() call
 * takes one value from each, casts it and passes them to newInstance as api, user repository and
 * activity wrapper.
 */
package com.jalneto.common.usersList.usecases;

import app.network.UserApi;

import core.ActivityWrapper;

import repository.UserRepository;

import javax.inject.Provider;

public final class ToggleUserBlockUseCase_Factory implements Provider {
    private final Provider activityWrapperProvider;
    private final Provider socialNetworkManagerProvider;
    private final Provider userRepositoryProvider;

    /**
     * Position decides each provider's role: 1 api, 2 user repository, 3 activity wrapper. A
     * provider in the wrong position fails at the casts in get().
     */
    public ToggleUserBlockUseCase_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.socialNetworkManagerProvider = provider;
        this.userRepositoryProvider = provider2;
        this.activityWrapperProvider = provider3;
    }

    public static ToggleUserBlockUseCase_Factory create(Provider provider, Provider provider2, Provider provider3) {
        return new ToggleUserBlockUseCase_Factory(provider, provider2, provider3);
    }

    public static ToggleUserBlockUseCase newInstance(UserApi userApi, UserRepository userRepository, ActivityWrapper activityWrapper) {
        return new ToggleUserBlockUseCase(userApi, userRepository, activityWrapper);
    }

    @Override
    public ToggleUserBlockUseCase get() {
        // Every call builds a new use case from fresh provider values.
        return newInstance((UserApi) this.socialNetworkManagerProvider.get(), (UserRepository) this.userRepositoryProvider.get(), (ActivityWrapper) this.activityWrapperProvider.get());
    }
}
