/*
 * Stores a conversation state in the Room-backed message repository, under the id of the
 * conversation's companion, picking one of two state collections according to the display type.
 * The repository must really be a MessageRoomRepository, because invoke casts to it to reach those
 * collections.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.jalneto.socialNetwork.messages.container.MessagesContainerFragment;
import com.jalneto.socialNetwork.messages.conversation.ConversationState;

import core.ActivityWrapper;

import app.data2.MessageRoomRepository;

import repository.MessageRepository;

@StabilityInferred(
    parameters = 0
)
public final class UpdateChatStateUseCase {
   public static final int $stable = 8;
   private final MessageRepository messageRepository;
   private final ActivityWrapper activityWrapper;

   public UpdateChatStateUseCase(MessageRepository messageRepository, ActivityWrapper activityWrapper) {
      Intrinsics.checkNotNullParameter(messageRepository, "messageRepository");
      Intrinsics.checkNotNullParameter(activityWrapper, "activityWrapper");
      this.messageRepository = messageRepository;
      this.activityWrapper = activityWrapper;
   }

   /**
    * Both arguments must be non-null; the Kotlin intrinsic checks throw before the repository is
    * touched. A later call with a state for the same companion id writes under the same key.
    */
   public final void invoke(ConversationState state, MessagesContainerFragment.DisplayType displayType) {
      Intrinsics.checkNotNullParameter(state, "state");
      Intrinsics.checkNotNullParameter(displayType, "displayType");
      // Throws ClassCastException if the injected repository is another MessageRepository
      // implementation.
      MessageRoomRepository repository = (MessageRoomRepository)this.messageRepository;
      // the split display keeps its conversation states apart from the other display
      (displayType == MessagesContainerFragment.DisplayType.SPLIT ? repository.splitChatStates : repository.chatStates)
         .put(state.getCompanion().getData().getId(), state);
   }
}
