/*
 * Supplies DeleteMessageUseCase objects through the javax.inject Provider contract, combining a
 * UserApi provider with a MessageRepository provider. Each get call pulls one value from each
 * provider and passes them to newInstance, so a new use case results every time, while sharing of
 * the API or repository depends on the providers given.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase;

public final class DeleteMessageUseCase_Factory implements javax.inject.Provider<DeleteMessageUseCase> {
    private final javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider;

    private final javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider;

    public DeleteMessageUseCase_Factory(javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider,
            javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider) {
        this.socialNetworkManagerProvider = socialNetworkManagerProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
    }

    @Override
    public DeleteMessageUseCase get() {
        return newInstance(socialNetworkManagerProvider.get(), messageRepositoryProvider.get());
    }

    public static DeleteMessageUseCase_Factory create(
            javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider,
            javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider) {
        return new DeleteMessageUseCase_Factory(socialNetworkManagerProvider, messageRepositoryProvider);
    }

    /**
     * Direct construction path for callers that already hold both dependencies.
     */
    public static DeleteMessageUseCase newInstance(app.network.UserApi socialNetworkManager,
            repository.MessageRepository messageRepository) {
        return new DeleteMessageUseCase(socialNetworkManager, messageRepository);
    }
}
