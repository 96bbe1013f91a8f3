/*
 * Supplies GetSocialUserDataUseCase objects through the javax.inject Provider contract from one
 * UserApi provider; each get call fetches the API again and builds a new use case through
 * newInstance.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase;

public final class GetSocialUserDataUseCase_Factory implements javax.inject.Provider<GetSocialUserDataUseCase> {
    private final javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider;

    public GetSocialUserDataUseCase_Factory(
            javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider) {
        this.socialNetworkManagerProvider = socialNetworkManagerProvider;
    }

    @Override
    public GetSocialUserDataUseCase get() {
        return newInstance(socialNetworkManagerProvider.get());
    }

    /**
     * Static wrapper around the constructor, with no caching of the built use case.
     */
    public static GetSocialUserDataUseCase_Factory create(
            javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider) {
        return new GetSocialUserDataUseCase_Factory(socialNetworkManagerProvider);
    }

    public static GetSocialUserDataUseCase newInstance(app.network.UserApi socialNetworkManager) {
        return new GetSocialUserDataUseCase(socialNetworkManager);
    }
}
