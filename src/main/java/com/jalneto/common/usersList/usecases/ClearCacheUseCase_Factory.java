/*
 * Injection factory for ClearCacheUseCase. It stores one UserApi provider, and each get() call
 * asks that provider for an api and builds a new use case through newInstance.
 */
package com.jalneto.common.usersList.usecases;

import app.network.UserApi;

import javax.inject.Provider;

public final class ClearCacheUseCase_Factory implements Provider {
    private final Provider socialNetworkManagerProvider;

    public ClearCacheUseCase_Factory(Provider provider) {
        this.socialNetworkManagerProvider = provider;
    }

    public static ClearCacheUseCase_Factory create(Provider provider) {
        return new ClearCacheUseCase_Factory(provider);
    }

    public static ClearCacheUseCase newInstance(UserApi userApi) {
        return new ClearCacheUseCase(userApi);
    }

    @Override
    public ClearCacheUseCase get() {
        // The raw provider's value is cast to UserApi here, so a provider of any other type fails
        // with ClassCastException.
        return newInstance((UserApi) this.socialNetworkManagerProvider.get());
    }
}
