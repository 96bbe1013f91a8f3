package com.jalneto.common.usersList.usecases;

import android.app.Application;

import app.network.UserApi;

import repository.FollowingsRepository;
import repository.UserRepository;

import providers.Provider2;

/**
 * Same shape as the followers factory, but with a followings repository in the third slot. The two
 * factories are not interchangeable.
 */
public final class DownloadFollowingsUseCase_Factory implements Provider2 {
    private final Provider2 applicationProvider;
    private final Provider2 followingsRepositoryProvider;
    private final Provider2 socialNetworkManagerProvider;
    private final Provider2 userRepositoryProvider;

    /**
     * Parameter order is API, application, followings repository, user repository. This is not the
     * alphabetical field order.
     */
    public DownloadFollowingsUseCase_Factory(Provider2 provider, Provider2 provider2, Provider2 provider3, Provider2 provider4) {
        this.socialNetworkManagerProvider = provider;
        this.applicationProvider = provider2;
        this.followingsRepositoryProvider = provider3;
        this.userRepositoryProvider = provider4;
    }

    public static DownloadFollowingsUseCase_Factory create(Provider2 provider, Provider2 provider2, Provider2 provider3, Provider2 provider4) {
        return new DownloadFollowingsUseCase_Factory(provider, provider2, provider3, provider4);
    }

    public static DownloadFollowingsUseCase newInstance(UserApi userApi, Application application, FollowingsRepository followingsRepository, UserRepository userRepository) {
        return new DownloadFollowingsUseCase(userApi, application, followingsRepository, userRepository);
    }

    @Override
    public DownloadFollowingsUseCase get() {
        // Each provider is queried on every call. Casts fail at runtime if a provider supplies a
        // different type.
        return newInstance((UserApi) this.socialNetworkManagerProvider.get(), (Application) this.applicationProvider.get(), (FollowingsRepository) this.followingsRepositoryProvider.get(), (UserRepository) this.userRepositoryProvider.get());
    }
}
