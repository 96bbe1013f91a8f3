/*
 * Wraps a raw MessageModel with the display state one conversation row needs: the section
 * position, formatted time and date strings, flags for section headers and new-message dividers,
 * and whether the current user sent it.
 */
package com.pelveZa.messages

import com.pelveZa.profile.socialNetworkUser.DiffUtilCallbackInterface

data class ConversationMessageModel(
    var rawMessageModel: MessageModel = MessageModel(0L, "", false, 0L, 0L, 0L),
    var sectionPosition: Int = 0,
    var timeHour: String = "",
    var dateTime: String = "",
    var dateTimeLocalized: String = "",
    var isNew: Boolean = true,
    var rawDate: Long = 0L,
    var isCurrentUserMessage: Boolean = false,
    var isSection: Boolean = false,
    var isNewMessageDivider: Boolean = false,
    var isFirstMessageFromUser: Boolean = false
) : DiffUtilCallbackInterface
