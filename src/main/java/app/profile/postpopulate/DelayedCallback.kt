/*
 * Waits 300 ms, then sends DialogBackClicked only if the state still reports canGoBack at that
 * moment.
 */
package app.profile.postpopulate

import kotlinx.coroutines.delay

class DelayedCallback(
    private val viewModel: PostPopulateProfileState,
    private val onDelayed: (PostPopulateEvent) -> Unit,
) {
    suspend operator fun invoke() {
        delay(300)
        if (viewModel.canGoBack) {
            onDelayed(DialogBackClicked.INSTANCE)
        }
    }
}
