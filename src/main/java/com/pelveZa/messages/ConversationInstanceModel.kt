/*
 * Keeps the paging and display state of one conversation's message list: history progress, section
 * and divider flags, user, message count, previous-day date string and loaded messages; reset()
 * returns these to defaults.
 */
package com.pelveZa.messages

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import java.util.Calendar

data class ConversationInstanceModel(
    var fullyLoadedMessagesHistory: Boolean = false,
    var sectionNumber: Int = 0,
    var isShowDividerPassed: Boolean = false,
    var socialUser: SocialNetworkUser? = null,
    var messageIdForHistory: Long = 0,
    val calendar: Calendar = Calendar.getInstance(),
    var preDayDateString: String = "",
    var messagesCount: Long = 0,
    var messageModels: MutableList<ConversationMessageModel> = mutableListOf()
) {

    /**
     * socialUser and calendar are left unchanged, so the same conversation can be loaded again
     * from the start.
     */
    fun reset() {
        fullyLoadedMessagesHistory = false
        sectionNumber = 0
        isShowDividerPassed = false
        messageIdForHistory = 0
        preDayDateString = ""
        messagesCount = 0
        // A new list is assigned instead of clearing, so any holder of the old list keeps its
        // messages.
        messageModels = mutableListOf()
    }
}
