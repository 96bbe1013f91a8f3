package com.jalneto.common.usersList.usecases;

import android.app.Application;

import app.network.UserApi;

import repository.FollowersRepository;
import repository.UserRepository;

import providers.Provider2;

/**
 * Builds DownloadFollowersUseCase from four providers, and each get() creates a new instance.
 */
public final class DownloadFollowersUseCase_Factory implements Provider2 {
    private final Provider2 applicationProvider;
    private final Provider2 followersRepositoryProvider;
    private final Provider2 socialNetworkManagerProvider;
    private final Provider2 userRepositoryProvider;

    /**
     * Parameter order is API, application, followers repository, user repository. This differs
     * from the alphabetical field order, and a swap would only be caught by the casts in get().
     */
    public DownloadFollowersUseCase_Factory(Provider2 provider, Provider2 provider2, Provider2 provider3, Provider2 provider4) {
        this.socialNetworkManagerProvider = provider;
        this.applicationProvider = provider2;
        this.followersRepositoryProvider = provider3;
        this.userRepositoryProvider = provider4;
    }

    public static DownloadFollowersUseCase_Factory create(Provider2 provider, Provider2 provider2, Provider2 provider3, Provider2 provider4) {
        return new DownloadFollowersUseCase_Factory(provider, provider2, provider3, provider4);
    }

    public static DownloadFollowersUseCase newInstance(UserApi userApi, Application application, FollowersRepository followersRepository, UserRepository userRepository) {
        return new DownloadFollowersUseCase(userApi, application, followersRepository, userRepository);
    }

    @Override
    public DownloadFollowersUseCase get() {
        // Casts throw ClassCastException at call time if a provider is wired to the wrong type.
        return newInstance((UserApi) this.socialNetworkManagerProvider.get(), (Application) this.applicationProvider.get(), (FollowersRepository) this.followersRepositoryProvider.get(), (UserRepository) this.userRepositoryProvider.get());
    }
}
