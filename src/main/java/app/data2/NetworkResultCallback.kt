/*
 * A three-argument network callback whose behaviour is selected by _variant. handler and
 * continuation are typed Any and cast to the types that variant expects. Variant 0 records a sent
 * FCM token. Every other variant resumes a suspended caller with ErrorResult or SuccessResult.
 */
package app.data2

import app.favorites.CurrentUserFetcher
import app.network.ErrorResult
import app.network.SuccessResult
import chat.ometv.dating.R
import com.pelveZa.SocialNetworkUserData
import com.google.gson.Gson
import com.network.NetworkException
import kotlinx.coroutines.CancellableContinuation
import java.util.Date

class NetworkResultCallback(
    private val _variant: Int,
    private val handler: Any,
    private val continuation: Any,
) : Function3<String?, NetworkException?, Boolean, Unit> {

    override fun invoke(body: String?, exception: NetworkException?, isError: Boolean) {
        // Variant 0 needs an FcmDeviceStore and the token String. Any other value needs a
        // CurrentUserFetcher and a CancellableContinuation; a mismatch throws ClassCastException.
        when (_variant) {
            0 -> {
                // On failure nothing is stored, so the token is not recorded as sent.
                if (exception == null) {
                    val store = handler as FcmDeviceStore
                    val fcmToken = continuation as String
                    store.preferences.storeSentFCMTokenString(fcmToken)
                    // Time is stored as epoch milliseconds.
                    store.preferences.storeFCMTokenTime(Date().getTime())

                }
            }
            else -> {
                if (exception != null) {
                    val context = (handler as CurrentUserFetcher).activityWrapper.getContext()
                    val code = exception.code
                    // Keeps the original code and appends it to a localized message, for example
                    // code 500 gives the message text followed by " (500)".
                    val error = NetworkException(
                        "${context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} ($code)",
                        code
                    )
                    val cont = continuation as CancellableContinuation<ErrorResult<*>>
                    val result = ErrorResult<Any>(error)
                    if (cont !is CancellableContinuation<*>) throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                    // Skips resuming when the continuation was already cancelled or completed;
                    // resuming a completed continuation would throw.
                    if (cont.isActive) cont.resumeWith(Result.success(result))
                    // Returning here keeps the error path from also parsing the body.
                    return
                }
                // Malformed JSON throws from Gson out of invoke, and the continuation is then not
                // resumed.
                val data = Gson().fromJson(
                    body, SocialNetworkUserData::class.java
                ) as SocialNetworkUserData
                val cont = continuation as CancellableContinuation<SuccessResult<*>>
                val result = SuccessResult<SocialNetworkUserData>(data)
                if (cont !is CancellableContinuation<*>) throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                if (cont.isActive) cont.resumeWith(Result.success(result))
            }
        }
    }
}
