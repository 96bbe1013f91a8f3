/*
 * Animates the pager to the page the state holds at call time, landing on the page start with a
 * 250 ms tween using fast-out-slow-in easing.
 */
package app.profile.postpopulate

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

class ScrollToPageTask(
    private val pagerState: PagerState,
    private val viewModel: PostPopulateProfileState,
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(
            page = viewModel.page,
            pageOffsetFraction = 0f,
            animationSpec = tween(250, easing = FastOutSlowInEasing)
        )
    }
}
