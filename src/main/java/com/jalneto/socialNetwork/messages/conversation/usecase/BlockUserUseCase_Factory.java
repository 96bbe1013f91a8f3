/*
 * Supplies BlockUserUseCase objects through the javax.inject Provider contract, drawing a UserApi
 * and a UserRepository from two injected providers. Each get call asks both providers again and
 * hands their results to newInstance, so every call builds a new use case; whether the
 * dependencies themselves are shared is up to those providers.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase;

public final class BlockUserUseCase_Factory implements javax.inject.Provider<BlockUserUseCase> {
    private final javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider;

    private final javax.inject.Provider<repository.UserRepository> userRepositoryProvider;

    public BlockUserUseCase_Factory(javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider,
            javax.inject.Provider<repository.UserRepository> userRepositoryProvider) {
        this.socialNetworkManagerProvider = socialNetworkManagerProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public BlockUserUseCase get() {
        return newInstance(socialNetworkManagerProvider.get(), userRepositoryProvider.get());
    }

    public static BlockUserUseCase_Factory create(
            javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider,
            javax.inject.Provider<repository.UserRepository> userRepositoryProvider) {
        return new BlockUserUseCase_Factory(socialNetworkManagerProvider, userRepositoryProvider);
    }

    /**
     * Builds the use case straight from ready objects, with no provider lookup.
     */
    public static BlockUserUseCase newInstance(app.network.UserApi socialNetworkManager,
            repository.UserRepository userRepository) {
        return new BlockUserUseCase(socialNetworkManager, userRepository);
    }
}
