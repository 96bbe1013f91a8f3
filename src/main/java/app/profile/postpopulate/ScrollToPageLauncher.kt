/*
 * Starts ScrollToPageTask in a new coroutine on the supplied scope and returns without waiting for
 * the scroll animation.
 */
package app.profile.postpopulate

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToPageLauncher(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val viewModel: PostPopulateProfileState,
) {
    suspend operator fun invoke() {
        // The scroll runs under the supplied scope rather than the caller's, so cancelling the
        // caller does not stop it.
        scope.launch {
            ScrollToPageTask(
                pagerState = pagerState,
                viewModel = viewModel,
            ).invoke()
        }
    }
}
