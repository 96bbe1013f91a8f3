/*
 * Supplies SendMessageUseCase objects through the javax.inject Provider contract, using a UserApi
 * provider and a MessageRepository provider. Each get call reads both providers again and forwards
 * the results to newInstance, so a new use case is built on every call, while reuse of the
 * dependencies rests with the providers.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase;

public final class SendMessageUseCase_Factory implements javax.inject.Provider<SendMessageUseCase> {
    private final javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider;

    private final javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider;

    public SendMessageUseCase_Factory(javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider,
            javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider) {
        this.socialNetworkManagerProvider = socialNetworkManagerProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
    }

    @Override
    public SendMessageUseCase get() {
        return newInstance(socialNetworkManagerProvider.get(), messageRepositoryProvider.get());
    }

    public static SendMessageUseCase_Factory create(
            javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider,
            javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider) {
        return new SendMessageUseCase_Factory(socialNetworkManagerProvider, messageRepositoryProvider);
    }

    /**
     * Direct construction path for callers already holding both dependencies.
     */
    public static SendMessageUseCase newInstance(app.network.UserApi socialNetworkManager,
            repository.MessageRepository messageRepository) {
        return new SendMessageUseCase(socialNetworkManager, messageRepository);
    }
}
