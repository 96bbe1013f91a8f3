package com.jalneto.socialNetwork.messages.conversation

/**
 * What a message row reports to the conversation: a long press on the message or a tap on the
 * companion's avatar beside it.
 */
sealed class UserEvent {
    data class LongClick(val message: MessageModelUI) : UserEvent()
    data object AvatarClick : UserEvent()
}
