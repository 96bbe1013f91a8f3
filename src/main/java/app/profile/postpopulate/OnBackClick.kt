/*
 * Click handler for the back button: when the keyboard is visible it clears focus and launches
 * DelayedCallback, otherwise it sends DialogBackClicked at once.
 */
package app.profile.postpopulate

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OnBackClick(
    private val viewModel: PostPopulateProfileState,
    private val focusManager: FocusManager,
    private val scope: CoroutineScope,
    private val onPrevious: (PostPopulateEvent) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        when(viewModel.isKeyboardVisible) {
            true -> {
                // Hide the keyboard first, then go back after a short delay
                focusManager.clearFocus()
                // The launch returns at once, and the event is sent only if canGoBack still holds
                // after the wait; the immediate branch sends without that check.
                scope.launch {
                    DelayedCallback(viewModel, onPrevious).invoke()
                }
            }
            else -> {
                onPrevious(DialogBackClicked.INSTANCE)
            }
        }
    }
}
