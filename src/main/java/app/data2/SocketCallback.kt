package app.data2

import com.utils.ThreadUtils

/**
 * The chat socket's state callbacks; the state changes on the main thread. Kind 0: the
 * subscription was confirmed (CONNECTED). Kind 1: it was rejected, kind 2: the socket closed
 * (both DISCONNECTED).
 */
class SocketCallback(
    private val owner: ChatSocketClient,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        ThreadUtils.runOnUiThread(StateUpdateLambda(owner, if (kind == 0) 0 else 1)::invoke)
    }
}
