/*
 * Supplies GetConversationStateUseCase objects through the javax.inject Provider contract from one
 * MessageRepository provider; each get call fetches the repository and builds a fresh use case
 * through newInstance.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase;

public final class GetConversationStateUseCase_Factory implements javax.inject.Provider<GetConversationStateUseCase> {
    private final javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider;

    public GetConversationStateUseCase_Factory(
            javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider) {
        this.messageRepositoryProvider = messageRepositoryProvider;
    }

    @Override
    public GetConversationStateUseCase get() {
        return newInstance(messageRepositoryProvider.get());
    }

    /**
     * Static wrapper around the constructor; it keeps no instance, so each later get call
     * constructs anew.
     */
    public static GetConversationStateUseCase_Factory create(
            javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider) {
        return new GetConversationStateUseCase_Factory(messageRepositoryProvider);
    }

    public static GetConversationStateUseCase newInstance(repository.MessageRepository messageRepository) {
        return new GetConversationStateUseCase(messageRepository);
    }
}
