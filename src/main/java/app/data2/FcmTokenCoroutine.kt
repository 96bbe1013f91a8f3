package app.data2

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class FcmTokenCoroutine(
    private val scope: ProducerScope<String>,
) {
    suspend fun run() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TaskResultListener(scope))
        scope.awaitClose()
    }
}
