package com.jalneto.common.usersList.usecases;

import app.network.UserApi;

import providers.Provider2;

/**
 * Each get() builds a new ClearCacheUseCase from whatever the single provider returns.
 */
public final class ClearCacheUseCase_Factory implements Provider2 {
    private final Provider2 socialNetworkManagerProvider;

    public ClearCacheUseCase_Factory(Provider2 provider) {
        this.socialNetworkManagerProvider = provider;
    }

    public static ClearCacheUseCase_Factory create(Provider2 provider) {
        return new ClearCacheUseCase_Factory(provider);
    }

    /**
     * Static so callers holding a UserApi can build the use case without a provider.
     */
    public static ClearCacheUseCase newInstance(UserApi userApi) {
        return new ClearCacheUseCase(userApi);
    }

    @Override
    public ClearCacheUseCase get() {
        return newInstance((UserApi) this.socialNetworkManagerProvider.get());
    }
}
