package app.store

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

/**
 * Runs the work on [source] while holding a permit of [limiter], so only a limited number
 * of invocations run at the same time.
 */
internal class SemaphoreLimitedFetcher(
    private val source: PagerPositionListener,
    private val store: Store,
    private val limiter: Semaphore,
    private val scope: TopStartVisibilityLambda,
) : Fetcher {
    override suspend fun fetchLimited(): BottomVisibilityLambda {
        // Acquired outside the try, so a cancelled acquire holds no permit and the finally block
        // never releases one it did not get.
        limiter.acquire()
        try {
            // The blocking work can be interrupted when the coroutine is cancelled.
            return runInterruptible {
                source.fetch(this@SemaphoreLimitedFetcher)
            }
        } finally {
            // Runs on success, failure and cancellation, so the permit always returns to the
            // limiter.
            limiter.release()
        }
    }
}
