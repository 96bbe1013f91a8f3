package app.ui.compose

import androidx.compose.runtime.Composable
import com.jalneto.socialNetwork.messages.conversation.MessageModelUI

// Re-runs one of the message time composables on recomposition, chosen by kind.
class MessageUiLambda(
    val message: MessageModelUI,
    val flags: Int,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // Only kinds 0 and 1 choose a specific layout; every other kind falls back to
        // TimedBelowText.
        when (kind) {
            0 -> TimeInlineText(message = message)
            1 -> TimeSideText(message = message)
            else -> TimedBelowText(message = message)
        }
    }
}
