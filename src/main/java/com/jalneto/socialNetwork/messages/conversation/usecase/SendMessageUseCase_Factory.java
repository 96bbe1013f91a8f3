package com.jalneto.socialNetwork.messages.conversation.usecase;

/**
 * Provider for SendMessageUseCase over the user API and message repository. No instance is
 * retained, so each get() returns a new use case.
 */
public final class SendMessageUseCase_Factory implements inject.Provider<SendMessageUseCase> {
    private final inject.Provider<app.network.UserApi> socialNetworkManagerProvider;

    private final inject.Provider<repository.MessageRepository> messageRepositoryProvider;

    public SendMessageUseCase_Factory(inject.Provider<app.network.UserApi> socialNetworkManagerProvider,
            inject.Provider<repository.MessageRepository> messageRepositoryProvider) {
        this.socialNetworkManagerProvider = socialNetworkManagerProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
    }

    @Override
    public SendMessageUseCase get() {
        return newInstance(socialNetworkManagerProvider.get(), messageRepositoryProvider.get());
    }

    /**
     * Stores the two providers without resolving them; resolution happens on each get() call.
     */
    public static SendMessageUseCase_Factory create(
            inject.Provider<app.network.UserApi> socialNetworkManagerProvider,
            inject.Provider<repository.MessageRepository> messageRepositoryProvider) {
        return new SendMessageUseCase_Factory(socialNetworkManagerProvider, messageRepositoryProvider);
    }

    public static SendMessageUseCase newInstance(app.network.UserApi socialNetworkManager,
            repository.MessageRepository messageRepository) {
        return new SendMessageUseCase(socialNetworkManager, messageRepository);
    }
}
