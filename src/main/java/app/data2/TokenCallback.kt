package app.data2

import com.utils.ThreadUtils
import java.util.Timer

/**
 * The chat socket's failure callback (kind 0): on the main thread the state drops to
 * DISCONNECTED and, unless a reconnect is pending, a timer connects again with the same token
 * after [RECONNECT_DELAY_MS] (connect cancels it if it runs first).
 */
class TokenCallback(
    private val kind: Int,
    private val owner: ChatSocketClient,
    private val token: String,
) : (Throwable) -> Unit {

    override fun invoke(cause: Throwable) {
        when (kind) {
            0 -> ThreadUtils.runOnUiThread {
                StateUpdateLambda(owner, 1).invoke()
                if (owner.reconnectTimer == null) {
                    val timer = Timer()
                    owner.reconnectTimer = timer
                    timer.schedule(DelayedTask(0, owner, token), RECONNECT_DELAY_MS)
                }
            }
            else -> error("unknown kind $kind")
        }
    }

    private companion object {
        const val RECONNECT_DELAY_MS = 5_000L
    }
}
