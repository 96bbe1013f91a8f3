/*
 * Draws the message input's hint text under the editable field while the shared text state is
 * empty, then draws the field itself.
 */
package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import chat.ometv.dating.R
import theme.Typography

private class ConversationInputPlaceholderLambda(
    private val textState: MutableState<String>
) {
    @Composable
    operator fun invoke(
        innerTextField: @Composable () -> Unit
    ) {
        if (textState.value.isEmpty()) {
            Text(
                text = stringResource(R.string.type_your_message),
                modifier = Modifier.alpha(0.5f),
                style = Typography.ptSansW400S12Black
            )
        }
        // The field is drawn after the hint so it sits on top, and it is drawn whether or not the
        // hint is showing.
        innerTextField()
    }
}
