package com.utils.extensions

import android.content.Context
import chat.ometv.dating.R
import com.utils.LocalBuss

/**
 * True while the conversation with [userId] is on screen: it is the selected chat, the messages
 * tab is selected, and the conversation is shown (always beside the list on tablets; on phones
 * only when it is the top fragment of the messages tab). Names are those RootFragment records.
 */
fun LocalBuss.isChatOpen(userId: Long, context: Context): Boolean {
    if (selectedChat.value.selectedUser?.data?.id != userId) return false
    if (selectedRootFragment.value != "RootMessagesFragment") return false
    return context.resources.getBoolean(R.bool.isTablet) ||
        topChatTabFragment.value == "ConversationFragmentCompose"
}
