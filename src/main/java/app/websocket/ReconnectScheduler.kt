package app.websocket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Watches a socket and reopens it when it goes stale: no welcome or ping from the server (which
 * pings every 3 s) for [STALE_AFTER_MS] since then or since the last start or reopen. It checks
 * every [SocketConfig.mode] seconds, twice as long after each reopen that brought no welcome.
 * Setting [stopped] or cancelling [scope]'s job ends it.
 */
class ReconnectScheduler(
    private val sender: SocketSender,
    private val config: SocketConfig,
) {
    @JvmField
    @Volatile
    var stopped = false

    /** Reopens since the last welcome. */
    @JvmField
    @Volatile
    var attempt = 0

    /** When watching started or the last reopen was queued. */
    @JvmField
    @Volatile
    var lastAttemptTime = 0L

    @Volatile
    private var pingedAt = 0L

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun schedule() {
        scope.launch {
            while (!stopped) {
                delay(pause())
                if (!stopped && isStale()) {
                    attempt++
                    lastAttemptTime = System.currentTimeMillis()
                    sender.commandQueue.send(ConnectCommand(sender, 1))
                }
            }
        }
    }

    /** The server welcomed the socket: the backoff starts over. */
    fun recordConnect() {
        attempt = 0
        pingedAt = System.currentTimeMillis()
    }

    fun recordPing() {
        pingedAt = System.currentTimeMillis()
    }

    private fun isStale(): Boolean =
        System.currentTimeMillis() - maxOf(pingedAt, lastAttemptTime) > STALE_AFTER_MS

    private fun pause(): Long =
        minOf(config.mode * 1000L shl minOf(attempt, 5), MAX_PAUSE_MS)

    private companion object {
        const val STALE_AFTER_MS = 6_000L
        const val MAX_PAUSE_MS = 30_000L
    }
}
