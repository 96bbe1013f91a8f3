/*
 * Supplies MarkMessagesReadUseCase objects through the javax.inject Provider contract from three
 * providers: a UserApi, a MessageRepository and a UserRepository. Each get call draws one value
 * from every provider and hands all three to newInstance, so every call yields a new use case.
 * Whether those dependencies are shared between calls depends only on the providers passed to the
 * constructor or to create.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase;

public final class MarkMessagesReadUseCase_Factory implements javax.inject.Provider<MarkMessagesReadUseCase> {
    private final javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider;

    private final javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider;

    private final javax.inject.Provider<repository.UserRepository> userRepositoryProvider;

    public MarkMessagesReadUseCase_Factory(javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider,
            javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider,
            javax.inject.Provider<repository.UserRepository> userRepositoryProvider) {
        this.socialNetworkManagerProvider = socialNetworkManagerProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public MarkMessagesReadUseCase get() {
        return newInstance(socialNetworkManagerProvider.get(), messageRepositoryProvider.get(), userRepositoryProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor; the three providers must be passed in the
     * same order as the fields.
     */
    public static MarkMessagesReadUseCase_Factory create(
            javax.inject.Provider<app.network.UserApi> socialNetworkManagerProvider,
            javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider,
            javax.inject.Provider<repository.UserRepository> userRepositoryProvider) {
        return new MarkMessagesReadUseCase_Factory(socialNetworkManagerProvider, messageRepositoryProvider, userRepositoryProvider);
    }

    /**
     * Builds the use case directly from ready dependencies, with no provider lookup.
     */
    public static MarkMessagesReadUseCase newInstance(app.network.UserApi socialNetworkManager,
            repository.MessageRepository messageRepository, repository.UserRepository userRepository) {
        return new MarkMessagesReadUseCase(socialNetworkManager, messageRepository, userRepository);
    }
}
