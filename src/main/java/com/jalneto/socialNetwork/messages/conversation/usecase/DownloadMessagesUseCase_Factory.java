package com.jalneto.socialNetwork.messages.conversation.usecase;

/**
 * Provider for DownloadMessagesUseCase, combining the user API and the message repository. No
 * instance is kept, so each get() returns a new one.
 */
public final class DownloadMessagesUseCase_Factory implements inject.Provider<DownloadMessagesUseCase> {
    private final inject.Provider<app.network.UserApi> socialNetworkManagerProvider;

    private final inject.Provider<repository.MessageRepository> messageRepositoryProvider;

    public DownloadMessagesUseCase_Factory(inject.Provider<app.network.UserApi> socialNetworkManagerProvider,
            inject.Provider<repository.MessageRepository> messageRepositoryProvider) {
        this.socialNetworkManagerProvider = socialNetworkManagerProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
    }

    @Override
    public DownloadMessagesUseCase get() {
        // Both dependencies are fetched on every call, API first. Whether they are shared across
        // use cases depends on their providers' scoping.
        return newInstance(socialNetworkManagerProvider.get(), messageRepositoryProvider.get());
    }

    public static DownloadMessagesUseCase_Factory create(
            inject.Provider<app.network.UserApi> socialNetworkManagerProvider,
            inject.Provider<repository.MessageRepository> messageRepositoryProvider) {
        return new DownloadMessagesUseCase_Factory(socialNetworkManagerProvider, messageRepositoryProvider);
    }

    public static DownloadMessagesUseCase newInstance(app.network.UserApi socialNetworkManager,
            repository.MessageRepository messageRepository) {
        return new DownloadMessagesUseCase(socialNetworkManager, messageRepository);
    }
}
