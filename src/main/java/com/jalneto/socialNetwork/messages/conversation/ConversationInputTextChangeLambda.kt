/*
 * Writes each new input value into the shared text state, replacing whatever it held before.
 */
package com.jalneto.socialNetwork.messages.conversation

private class ConversationInputTextChangeLambda(
    private val textState: androidx.compose.runtime.MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        textState.value = value
    }
}
