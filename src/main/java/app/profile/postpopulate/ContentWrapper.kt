/*
 * Picks the screen body from a mode flag: mode 0 shows postPopulateProfileContent and any other
 * value shows Picker, both given the same state and event callback.
 */
package app.profile.postpopulate

import androidx.compose.runtime.Composable
import app.ui.sexselect.Picker

class ContentWrapper(
    private val viewModel: PostPopulateProfileState,
    private val content: (PostPopulateEvent) -> Unit,
    private val mode: Int,
) {
    @Composable
    operator fun invoke() {
        when(mode) {
            0 -> postPopulateProfileContent(
                viewModel = viewModel,
                content = content,
            )
            else -> Picker(
                state = viewModel,
                onEvent = content,
            )
        }
    }

}
