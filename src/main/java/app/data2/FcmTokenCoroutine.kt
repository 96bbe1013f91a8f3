/*
 * Turns the asynchronous FirebaseMessaging token request into a suspending call: currentToken
 * opens a callbackFlow, run attaches a completion listener built around that flow's producer
 * scope, and first() returns the first value sent.
 */
package app.data2

import app.channels.ResultProducer
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

class FcmTokenCoroutine(
    private val scope: ProducerScope<String>,
) {
    suspend fun run() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TaskResultListener(ResultProducer(scope)))
        // This keeps the callbackFlow open until the listener's result arrives or the collector
        // cancels. Without it, the producer block would finish before the token came back.
        scope.awaitClose()
    }

    companion object {
        /**
         * The device's current messaging token, once FirebaseMessaging delivers it.
         */
        @JvmStatic
        suspend fun currentToken(): String = callbackFlow { FcmTokenCoroutine(this).run() }.first()
    }
}
