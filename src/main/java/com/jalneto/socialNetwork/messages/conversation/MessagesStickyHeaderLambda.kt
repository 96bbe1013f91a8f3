/*
 * Draws the sticky header for a message group by passing its text to ConversationHeader.
 */
package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class MessagesStickyHeaderLambda(
    private val header: String
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        ConversationHeader(header)
    }
}
