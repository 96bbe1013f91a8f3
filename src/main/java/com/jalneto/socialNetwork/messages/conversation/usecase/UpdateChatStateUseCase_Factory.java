/*
 * Supplies UpdateChatStateUseCase objects through the javax.inject Provider contract, combining a
 * MessageRepository provider with an ActivityWrapper provider. Every get call reads both providers
 * anew and hands the values to newInstance, so each call builds a separate use case, and the
 * repository supplied must be a MessageRoomRepository for that use case's invoke to succeed.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase;

public final class UpdateChatStateUseCase_Factory implements javax.inject.Provider<UpdateChatStateUseCase> {
    private final javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider;

    private final javax.inject.Provider<core.ActivityWrapper> activityWrapperProvider;

    public UpdateChatStateUseCase_Factory(javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider,
            javax.inject.Provider<core.ActivityWrapper> activityWrapperProvider) {
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.activityWrapperProvider = activityWrapperProvider;
    }

    @Override
    public UpdateChatStateUseCase get() {
        return newInstance(messageRepositoryProvider.get(), activityWrapperProvider.get());
    }

    public static UpdateChatStateUseCase_Factory create(
            javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider,
            javax.inject.Provider<core.ActivityWrapper> activityWrapperProvider) {
        return new UpdateChatStateUseCase_Factory(messageRepositoryProvider, activityWrapperProvider);
    }

    /**
     * Builds the use case directly from dependencies the caller already holds.
     */
    public static UpdateChatStateUseCase newInstance(repository.MessageRepository messageRepository,
            core.ActivityWrapper activityWrapper) {
        return new UpdateChatStateUseCase(messageRepository, activityWrapper);
    }
}
