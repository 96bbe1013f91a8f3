package app.network

import com.network.NetworkException
import com.network.RequestException
import java.io.IOException
import okhttp3.Call
import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.Response

/**
 * Hands a finished response to the caller on the main thread. The body is read when the task is
 * built, on OkHttp's thread, so run() does no I/O. A 2xx gives (body, null, fromCache), where
 * fromCache is true when no network response stands behind it. A 5xx is sent again while the retry
 * policy allows it; any other failure gives (null, RequestException(text, code), false).
 */
class ResponseTask(
    response: Response,
    private val callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?,
    private val cacheRetry: Boolean,
    private val retryPolicy: RetryPolicy,
    private val apiClient: ApiClient,
    private val request: Request
) : Runnable {
    private val code = response.code
    private val successful = response.isSuccessful
    private val fromCache = response.networkResponse == null
    private val statusMessage = response.message
    private var readError: IOException? = null
    private val body: String? = response.use {
        try {
            it.body?.string()
        } catch (e: IOException) {
            readError = e
            null
        }
    }

    override fun run() {
        val error = readError
        when {
            successful && error != null ->
                callback?.invoke(null, RequestException(error.message ?: error.toString(), code), false)
            successful -> callback?.invoke(body, null, fromCache)
            code >= 500 && retryPolicy.retryCount > 0 ->
                ApiClient.retry(apiClient, retryPolicy, callback, request, cacheRetry)
            else -> {
                val text = if (body.isNullOrBlank()) statusMessage else body
                callback?.invoke(null, RequestException(text, code), false)
            }
        }
    }
}

/**
 * Hands a failed call to the caller on the main thread. A cancelled call (superseded by a newer one
 * with the same tag) is dropped. Otherwise the request is sent again while the retry policy allows
 * it; after that, with cacheRetry set, it is answered from the cache alone (OkHttp gives 504 when
 * nothing is cached), and without it the caller gets (null, RequestException(message), false).
 */
class FailureTask(
    private val call: Call,
    private val exception: IOException,
    private val callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?,
    private val cacheRetry: Boolean,
    private val retryPolicy: RetryPolicy,
    private val apiClient: ApiClient,
    private val request: Request
) : Runnable {

    override fun run() {
        when {
            call.isCanceled() -> return
            retryPolicy.retryCount > 0 ->
                ApiClient.retry(apiClient, retryPolicy, callback, request, cacheRetry)
            cacheRetry -> {
                val cacheOnly = RetryPolicy()
                cacheOnly.retryCount = 0
                apiClient.enqueue2(
                    request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build(),
                    callback,
                    cacheOnly,
                    false
                )
            }
            else -> callback?.invoke(null, RequestException(exception.message ?: exception.toString(), null), false)
        }
    }
}
