/*
 * Completes a suspended favorites download with an ApiResult once the network layer calls back.
 * The callback receives a raw response string, a network error and a last-retry flag. An error
 * takes priority over a message. A message is parsed from JSON into the favorites list. Having
 * neither yields an error result. Each branch resumes the continuation only while it is still
 * active.
 */
package app.favorites

import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import chat.ometv.dating.R
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.favorites.Favorites
import com.pelveZa.search.LimitOffsetSearchModel
import com.pelveZa.search.SearchMode
import com.google.gson.Gson
import com.network.NetworkException
import com.network.ResponseException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class FavoritesDownloadCallback(
    val downloader: FavoritesLoader,
    val continuation: CancellableContinuation<ApiResult<List<SocialNetworkUserData>>>,
    val searchMode: SearchMode,
    val searchModel: LimitOffsetSearchModel
) : (String?, NetworkException?, Boolean) -> Unit {
    /**
     * isLastRetry is not read. Because resume is skipped once the continuation is no longer
     * active, a second callback after the first resume changes nothing.
     */
    override fun invoke(message: String?, networkException: NetworkException?, isLastRetry: Boolean) {
        when {
            networkException != null -> {
                // activityWrapper.get() is force-unwrapped, so this branch throws if the reference
                // is empty. The localized text is then joined with the error code, so code 500
                // gives "<text> (500)", and the code is kept on the new exception.
                val message = downloader.activityWrapper.get()!!.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)
                val netEx = NetworkException("$message (${networkException.code})", networkException.code)
                val result = ErrorResult<List<SocialNetworkUserData>>(netEx)
                if (continuation is CancellableContinuation) {
                    if (continuation.isActive) continuation.resume(result)
                } else {
                    throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                }
            }
            message != null -> {
                // A refresh that removes old entries resets the shared search model's offset to 0,
                // so the next page request starts from the beginning.
                if (searchMode == SearchMode.UPDATE_WITH_REMOVING) searchModel.offset = 0
                val favorites = (Gson().fromJson(message, Favorites::class.java) as Favorites).favorites
                val result = SuccessResult(favorites)
                if (continuation is CancellableContinuation) {
                    if (continuation.isActive) continuation.resume(result)
                } else {
                    throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                }
            }
            else -> {
                val result = ErrorResult<List<SocialNetworkUserData>>(ResponseException("ERROR! downloadFavorites null response message"))
                if (continuation is CancellableContinuation) {
                    if (continuation.isActive) continuation.resume(result)
                } else {
                    throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                }
            }
        }
    }
}
