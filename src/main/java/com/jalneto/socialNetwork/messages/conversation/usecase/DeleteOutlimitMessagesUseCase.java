/*
 * Runs a Room write, built from the message DAO and a caller-given timestamp, inside a database
 * transaction and suspends the calling coroutine until it completes. The repository handed in must
 * be the Room-backed MessageRoomRepository, because invoke reaches through it to the message DAO
 * and its database instead of calling repository methods.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase;

import kotlin.Unit;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.CoroutinesRoom;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.chat.UpdateCallable;
import app.chat.MessageDaoImpl;

import app.data2.MessageRoomRepository;

import repository.MessageRepository;

@StabilityInferred(
    parameters = 0
)
public final class DeleteOutlimitMessagesUseCase {
   public static final int $stable = 8;
   private final MessageRepository messageRepository;

   public DeleteOutlimitMessagesUseCase(MessageRepository messageRepository) {
      Intrinsics.checkNotNullParameter(messageRepository, "messageRepository");
      this.messageRepository = messageRepository;
   }

   public final Object invoke(long dateTime, Continuation<? super Unit> $completion) {
      // Both casts throw ClassCastException if the repository or its DAO is some other
      // implementation.
      MessageDaoImpl messageDao = (MessageDaoImpl)((MessageRoomRepository)this.messageRepository).messageDao;
      // Passing true makes Room run the callable in a transaction on the DAO's own database; the
      // callable receives the DAO and dateTime.
      Object result = CoroutinesRoom.execute(messageDao.database, true, new UpdateCallable(messageDao, dateTime, 0), $completion);
      // The suspension marker is returned unchanged so the caller suspends. A run that finishes at
      // once yields Unit.INSTANCE.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }
}
