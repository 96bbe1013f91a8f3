/*
 * Injection factory for DownloadFollowingsUseCase. It keeps four providers, and each get() call
 * takes one value from each, casts it and passes them to newInstance in the use case's constructor
 * order: api, application, followings repository, user repository.
 */
package com.jalneto.common.usersList.usecases;

import android.app.Application;

import app.network.UserApi;

import repository.FollowingsRepository;
import repository.UserRepository;

import javax.inject.Provider;

public final class DownloadFollowingsUseCase_Factory implements Provider {
    private final Provider applicationProvider;
    private final Provider followingsRepositoryProvider;
    private final Provider socialNetworkManagerProvider;
    private final Provider userRepositoryProvider;

    /**
     * Position decides each provider's role: 1 api, 2 application, 3 followings repository, 4 user
     * repository. Passing them in the wrong order still compiles but fails at the casts in get().
     */
    public DownloadFollowingsUseCase_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.socialNetworkManagerProvider = provider;
        this.applicationProvider = provider2;
        this.followingsRepositoryProvider = provider3;
        this.userRepositoryProvider = provider4;
    }

    public static DownloadFollowingsUseCase_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new DownloadFollowingsUseCase_Factory(provider, provider2, provider3, provider4);
    }

    public static DownloadFollowingsUseCase newInstance(UserApi userApi, Application application, FollowingsRepository followingsRepository, UserRepository userRepository) {
        return new DownloadFollowingsUseCase(userApi, application, followingsRepository, userRepository);
    }

    @Override
    public DownloadFollowingsUseCase get() {
        // Every call builds a new use case. Whether its dependencies are shared depends only on
        // the providers' scoping.
        return newInstance((UserApi) this.socialNetworkManagerProvider.get(), (Application) this.applicationProvider.get(), (FollowingsRepository) this.followingsRepositoryProvider.get(), (UserRepository) this.userRepositoryProvider.get());
    }
}
