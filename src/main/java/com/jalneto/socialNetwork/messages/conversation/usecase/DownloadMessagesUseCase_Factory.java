/*
 * Supplies DownloadMessagesUseCase objects through the javax.inject Provider contract, pairing a
 * UserApi provider with a MessageRepository provider. Every get call reads both providers anew and
 * forwards the results to newInstance, so no use case instance is reused between calls; reuse of
 * the API or repository is left to the providers.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase;

public final class DownloadMessagesUseCase_Factory implements javax.inject.Provider<DownloadMessagesUseCase> {
    private final javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider;

    private final javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider;

    public DownloadMessagesUseCase_Factory(javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider,
            javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider) {
        this.socialNetworkManagerProvider = socialNetworkManagerProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
    }

    @Override
    public DownloadMessagesUseCase get() {
        return newInstance(socialNetworkManagerProvider.get(), messageRepositoryProvider.get());
    }

    public static DownloadMessagesUseCase_Factory create(
            javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider,
            javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider) {
        return new DownloadMessagesUseCase_Factory(socialNetworkManagerProvider, messageRepositoryProvider);
    }

    /**
     * Builds the use case directly when both dependencies are already at hand.
     */
    public static DownloadMessagesUseCase newInstance(app.network.UserApi socialNetworkManager,
            repository.MessageRepository messageRepository) {
        return new DownloadMessagesUseCase(socialNetworkManager, messageRepository);
    }
}
