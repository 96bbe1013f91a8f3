/*
 * Enumerates four content kinds, separating loader and header entries from own and companion
 * messages.
 */
package com.jalneto.socialNetwork.messages.conversation

enum class ConversationContentType {
    LOADER, HEADER, MY_MESSAGE, COMPANION_MESSAGE
}
