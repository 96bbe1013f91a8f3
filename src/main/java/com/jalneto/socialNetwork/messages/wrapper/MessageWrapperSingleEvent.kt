/*
 * Two one-off events telling collectors the root was selected or unselected.
 */
package com.jalneto.socialNetwork.messages.wrapper

sealed class MessageWrapperSingleEvent {

    data object OnRootSelected : MessageWrapperSingleEvent()

    data object OnRootUnselected : MessageWrapperSingleEvent()
}
