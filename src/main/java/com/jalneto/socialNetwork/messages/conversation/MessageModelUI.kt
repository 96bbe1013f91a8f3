/*
 * Pairs a raw message with display-ready fields for one chat message; every property has a
 * default, so an instance can be built with no arguments.
 */
package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.ui.text.TextStyle
import com.pelveZa.messages.MessageModel

data class MessageModelUI(
    val raw: MessageModel = MessageModel(),
    val dateTime: String = "",
    val timeHour: String = "",
    val isEmojiOnly: Boolean = false,
    val emojiCount: Int = 0,
    val isCurrentUser: Boolean = false,
    val isMonologueStart: Boolean = false,
    var styleText: TextStyle = TextStyle(),
    var styleLabel: TextStyle = TextStyle(),
    var isTextBelow: Boolean = true,
    var shouldAddPadding: Boolean = true,
    var setWidth: Float = -1f
)
