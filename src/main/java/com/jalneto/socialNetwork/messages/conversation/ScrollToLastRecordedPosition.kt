/*
 * Restores the saved scroll position, pushing its pixel offset further by an amount derived from
 * the keyboard height.
 */
package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private suspend fun scrollToLastRecordedPosition(
    density: Density,
    insetHeight: Int,
    state: ConversationState,
    keyboardHeight: State<Dp>
) {
    val keyboardPx = with(density) { keyboardHeight.value.toPx().toInt() }
    // Uses the keyboard height minus the inset when that is positive, otherwise the full keyboard
    // height; for example, a 300 px keyboard with a 100 px inset gives 200, while an 80 px
    // keyboard with a 100 px inset gives 80.
    val heightToScroll = (keyboardPx - insetHeight).takeIf { it > 0 } ?: keyboardPx
    val lastRecordedVisiblePosition = state.scrollPosition
    state.listState.scrollToItem(lastRecordedVisiblePosition.first, lastRecordedVisiblePosition.second + heightToScroll)
}
