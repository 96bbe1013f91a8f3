/*
 * Supplies DeleteOutlimitMessagesUseCase objects through the javax.inject Provider contract from
 * one MessageRepository provider; each get call fetches the repository again and wraps it in a new
 * use case via newInstance.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase;

public final class DeleteOutlimitMessagesUseCase_Factory implements javax.inject.Provider<DeleteOutlimitMessagesUseCase> {
    private final javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider;

    public DeleteOutlimitMessagesUseCase_Factory(
            javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider) {
        this.messageRepositoryProvider = messageRepositoryProvider;
    }

    @Override
    public DeleteOutlimitMessagesUseCase get() {
        return newInstance(messageRepositoryProvider.get());
    }

    public static DeleteOutlimitMessagesUseCase_Factory create(
            javax.inject.Provider<repository.MessageRepository> messageRepositoryProvider) {
        return new DeleteOutlimitMessagesUseCase_Factory(messageRepositoryProvider);
    }

    /**
     * The repository passed here must be a MessageRoomRepository for the use case's invoke to
     * work, since invoke casts it.
     */
    public static DeleteOutlimitMessagesUseCase newInstance(repository.MessageRepository messageRepository) {
        return new DeleteOutlimitMessagesUseCase(messageRepository);
    }
}
