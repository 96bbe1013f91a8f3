/*
 * Runs one-shot UI events inside Compose. Each overload keys a LaunchedEffect on the event and
 * acts only on its triggered form. It calls onConsumed before the suspend action, so the event is
 * marked handled before that work starts.
 */
package com.utils.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import popup.trigger.ConversationEvent
import popup.trigger.LongClickEvent
import popup.trigger.TriggeredEvent
import popup.trigger.TriggeredState

// Consumes a triggered event first, then runs the action once per event.
@Composable
fun EventEffectConsumeFirst(
    event: ConversationEvent,
    onConsumed: () -> Unit,
    action: suspend () -> Unit
) {
    // The effect restarts only when the key changes by equality, so a recomposition with the same
    // event does not repeat the action.
    LaunchedEffect(key1 = event) {
        if (event is TriggeredState) {
            onConsumed()
            action()
        }
    }
}

/**
 * Overload for long-click events that hands the event's message to the action, typed as T.
 */
@Composable
fun <T> EventEffectConsumeFirst(
    event: LongClickEvent,
    onConsumed: () -> Unit,
    action: suspend (T) -> Unit
) {
    LaunchedEffect(key1 = event) {
        if (event is TriggeredEvent) {
            onConsumed()
            action(event.message as T)
        }
    }
}
