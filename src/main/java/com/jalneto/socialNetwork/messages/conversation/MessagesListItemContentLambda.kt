/*
 * Renders one row of the message list. It looks up the message at the given index in items and
 * draws it at full width, passing the conversation's companion and the event callback. Whether the
 * row animates its placement depends on comparing index with messages.lastIndex rather than
 * items.lastIndex, so the unanimated row is the one at the last index of messages.
 */
package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class MessagesListItemContentLambda(
    private val items: List<MessageModelUI>,
    private val messages: List<MessageModelUI>,
    private val state: ConversationState,
    private val onEvent: (UserEvent) -> Unit
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // Throws if index falls outside items.
        val message = items[index]
        // Every message except the last one animates its placement
        ConversationMessage(
            message,
            state.companion,
            Modifier
                .fillMaxWidth()
                .padding(0.dp).then(
                    if (index != messages.lastIndex) {
                        // animateItem needs LazyItemScope as its receiver, so it is
                        // called inside the with block.
                        with(itemScope) { Modifier.animateItem() }
                    } else {
                        // Only the index equal to messages.lastIndex gets this plain Modifier; for
                        // example, with 5 messages only index 4 skips the animation.
                        Modifier
                    }
                ),
            onEvent
        )
    }
}
