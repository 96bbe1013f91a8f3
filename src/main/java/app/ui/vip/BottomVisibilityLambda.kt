package app.ui.vip

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.evneren.GlobalConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Auto-advance of the VIP pager, run each time scrolling starts or stops: a scroll cancels the
 * pending step; once it settles, the last page (a copy of the first) jumps back to page 0 and the
 * next page follows after the VIP page delay. The pending step's Job is kept in [autoScrollJob].
 */
class BottomVisibilityLambda(
    private val scope: CoroutineScope,
    private val autoScrollJob: MutableState<Any?>,
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        (autoScrollJob.value as? Job)?.cancel()
        if (pagerState.isScrollInProgress) return
        if (pagerState.currentPage == pagerState.pageCount - 1) pagerState.scrollToPage(0)
        autoScrollJob.value = scope.launch {
            delay(GlobalConstants.ui.vipPageAnimationDelay)
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }
}
