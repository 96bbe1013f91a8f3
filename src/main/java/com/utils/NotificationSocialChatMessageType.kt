/*
 * Chat notification kinds whose constant names serve as broadcast actions; the constructor string
 * is not kept as a property.
 */
package com.utils

enum class NotificationSocialChatMessageType(value: String) {
    SEND_MESSAGE("SendMessage"),
    READ_RECEIVE_MESSAGE_BY_SOCIAL_USER_ID("ReadReceiveMessageBySocialUserId"),
    READ_SEND_MESSAGE_BY_SOCIAL_USER_ID("ReadSendMessageBySocialUserId"),
    NEW_MESSAGE_RECEIVE("NewMessageReceive"),
    DELETE_MESSAGE("DeleteMessage"),

}
