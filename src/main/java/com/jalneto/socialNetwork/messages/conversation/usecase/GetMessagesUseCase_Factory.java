/*
 * Supplies GetMessagesUseCase objects through the javax.inject Provider contract, combining a
 * MessageRepository provider with an ActivityWrapper provider. Each get call reads both providers
 * again and passes the values to newInstance, which constructs a new use case every time.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase;

public final class GetMessagesUseCase_Factory implements javax.inject.Provider<GetMessagesUseCase> {
    private final javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider;

    private final javax.inject.Provider<core.ActivityWrapper> activityWrapperProvider;

    public GetMessagesUseCase_Factory(javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider,
            javax.inject.Provider<core.ActivityWrapper> activityWrapperProvider) {
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.activityWrapperProvider = activityWrapperProvider;
    }

    @Override
    public GetMessagesUseCase get() {
        return newInstance(messageRepositoryProvider.get(), activityWrapperProvider.get());
    }

    public static GetMessagesUseCase_Factory create(
            javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider,
            javax.inject.Provider<core.ActivityWrapper> activityWrapperProvider) {
        return new GetMessagesUseCase_Factory(messageRepositoryProvider, activityWrapperProvider);
    }

    /**
     * Construction path for callers that already hold both dependencies, skipping the providers.
     */
    public static GetMessagesUseCase newInstance(repository.MessageRepository messageRepository,
            core.ActivityWrapper activityWrapper) {
        return new GetMessagesUseCase(messageRepository, activityWrapper);
    }
}
