/*
 * Sends HTTP calls to the social base URL from remote config through an OkHttp client that logs
 * bodies and shares one 10 MB disk cache. makeRequest can first cancel earlier calls carrying the
 * same tag. It then adds headers from the current session token and encodes params, as a JSON body
 * for POST, PUT and DELETE or as query parameters for GET, before handing the request to enqueue2.
 * For a GET with caching on, it first fires a cache-only request whose result goes to
 * ModeCallback. enqueue2 wraps each call in a RequestCallback that carries the retry policy, and
 * the companion's retry reposts the same request later with that policy. uploadAvatar posts a JPEG
 * as a multipart body by the same path.
 */
package app.network

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import chat.ometv.dating.MainApplication
import com.evneren.GlobalConstants
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.network.NetworkException
import com.network.RequestException
import com.service.FirebaseRemoteConfigService
import com.utils.JsonDecoder
import com.utils.extensions.getTimeZoneOffset
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

abstract class ApiClient {
    /**
     * The level is reset by every enqueue2 call and applies to all later calls of this client,
     * since the interceptor is shared by them.
     */
    val loggingInterceptor = HttpLoggingInterceptor(HttpLogger()).apply {
        this.setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    /**
     * Retries on connection failure, waits 10 s to connect or write and 30 s to read, and stores
     * responses in sharedCache, so clearCache and clearCacheForRoute see the same entries as every
     * instance.
     */
    val client: OkHttpClient = OkHttpClient.Builder().retryOnConnectionFailure(true)
        .connectTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .writeTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .cache(sharedCache)
        .build()

    init {
        OkHttpClient.Builder().cache(Cache(
            MainApplication.appContext.cacheDir, 10L * 1024 * 1024))
            .build()
    }

    companion object {
        /**
         * Created on first use with 10L * 1024 * 1024 = 10,485,760 bytes in the app's cache
         * directory, so appContext must be set before the first ApiClient is built or a cache is
         * cleared.
         */
        private val sharedCache by lazy {
            Cache(MainApplication.appContext.cacheDir, 10L * 1024 * 1024)
        }

        /**
         * Call form with the client first, as the message use cases write it; [itemBody] goes out
         * as the request's params.
         */
        fun makeRequest(
            client: ApiClient,
            method: HttpMethod,
            route: String,
            callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?,
            itemBody: Map<String, Any>? = null
        ) {
            // Other options take makeRequest's defaults: caching on, token required, no cancel tag
            // and no cacheRetry.
            client.makeRequest(method, route, callback, itemBody)
        }

        @JvmStatic
        fun clearCacheForRoute(route: String) {
            // Built exactly as makeRequest builds its URL, so the route must be the one the cached
            // request used.
            val url = FirebaseRemoteConfigService.firebaseRemoteConfigModel.urlConfigModel.socialURL + route
            // The shared Cache gives access to the stored URL iterator.
            val cacheClient = OkHttpClient.Builder().cache(sharedCache)
                .build()

            cacheClient.cache?.let { cache ->
                val iterator = cache.urls()
                while (iterator.hasNext()) {
                    val myUrl = iterator.next()
                    // Substring match, so query strings after the route still match; route
                    // "users/5" also matches a stored ".../users/55".
                    if (myUrl.contains(url)) {
                        iterator.remove()
                        // Leaves after the first match, so at most one stored entry is removed per
                        // call.
                        return@let
                    }
                }
            }
        }

        fun clearCache() {
            val cacheClient = OkHttpClient.Builder().cache(sharedCache)
                .build()
            cacheClient.cache?.let {
                val iterator = it.urls()
                while (iterator.hasNext()) {
                    iterator.next()
                    // Removing through the iterator evicts the entry from the cache, so every
                    // stored response is dropped.
                    iterator.remove()
                }
            }
        }

        fun retry(
            apiClient: ApiClient,
            localRetryPolicy: RetryPolicy,
            callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?,
            request: Request,
            cacheRetry: Boolean
        ) {
            // When retryCount equals maxRetries the stored delay is used unchanged; on other calls
            // it is scaled by backoffMultiplier first.
            if (localRetryPolicy.retryCount != localRetryPolicy.maxRetries) {
                val waitTime =
                    (localRetryPolicy.initialDelayMillis * localRetryPolicy.backoffMultiplier).toLong()
                localRetryPolicy.initialDelayMillis =
                    when {
                        // The new delay is at least timeoutMillis: with initialDelayMillis 1000,
                        // multiplier 2.0 and timeoutMillis 2500, waitTime is 2000, so 2500 is
                        // stored; a waitTime of 3000 would be stored as is.
                        waitTime < localRetryPolicy.timeoutMillis -> localRetryPolicy.timeoutMillis
                        else -> waitTime
                    }
            }
            // Decremented on every call, whichever branch ran; retry itself posts the call
            // whatever the count is.
            localRetryPolicy.retryCount--

            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // The same Request and policy instance go back through enqueue2, so the
                    // changed delay and count reach the next RequestCallback. The main looper only
                    // times the delay and starts the enqueue.
                    apiClient.enqueue2(
                        request,
                        callback,
                        localRetryPolicy,
                        cacheRetry
                    )
                },
                localRetryPolicy.initialDelayMillis
            )
        }
    }

    /**
     * Each call gets a fresh RetryPolicy unless one is passed. RequestCallback receives this
     * client, the policy, the callback, the request and cacheRetry, which are the values retry
     * needs to repost the call.
     */
    fun enqueue2(
        request: Request,
        callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?,
        retryPolicy: RetryPolicy = RetryPolicy(),
        cacheRetry: Boolean = false,
        level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY
    ) {
        loggingInterceptor.level = level
        client.newCall(request).enqueue(
            RequestCallback(
                this,
                retryPolicy,
                callback,
                request,
                cacheRetry
            )
        )
    }

    fun makeRequest(
        method: HttpMethod = HttpMethod.GET,
        route: String,
        callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)? = null,
        params: Map<String, Any>? = null,
        cacheDisabled: Boolean = false,
        skipBuild: Boolean = false,
        checkToken: Boolean = true,
        serverCancelTag: String? = null,
        cacheRetry: Boolean = false
    ) {
        // Cancels both queued and running calls whose tag equals serverCancelTag before the new
        // call is built, so of calls sharing a tag only the newest stays active.
        if (serverCancelTag != null) {
            run loop@{
                client.dispatcher.queuedCalls().forEach {
                    if (it.request().tag() == serverCancelTag) {
                        it.cancel()
                    }
                }
                client.dispatcher.runningCalls().forEach {
                    if (it.request().tag() == serverCancelTag) {
                        it.cancel()
                    }
                }
            }
        }

        // The base URL is read on every call, so a remote-config change applies from the next
        // request.
        val url = FirebaseRemoteConfigService.firebaseRemoteConfigModel.urlConfigModel.socialURL + route
        // Null params give an empty string, which POST, PUT and DELETE still send as their body;
        // GET does not use it.
        val json = when(params) {
            null -> ""
            else -> JsonDecoder.decodeWithoutHTMLEscaping(params)
        }
        val token = SocialNetworkCurrentUser.session.data?.token

        // With no token and checkToken true, nothing is sent: the callback gets a RequestException
        // with success false and Crashlytics records it. With a null callback the method returns
        // without recording anything.
        if (token == null && checkToken) {
            callback?.let {
                FirebaseCrashlytics.getInstance().recordException(
                    Exception("makeRequest ERROR! makeRequest null sessionToken"))
                it.invoke(null, RequestException(), false)
            }

        } else {
            val requestBuilder = Request.Builder().apply {
                this.header(GlobalConstants.httpHeaders.xOriginIdKey, "${GlobalConstants.app.originId}/605082")

                // Only URLs ending exactly in "sessions/" get the time-zone offset; a route
                // "sessions" does not.
                if (url.endsWith("sessions/")) {
                    this.header(GlobalConstants.httpHeaders.zOffset,
                        Calendar.getInstance().getTimeZoneOffset().toString())
                }

                // With checkToken false and no token, the request goes out without the API key
                // header.
                token?.let {
                    this.header(GlobalConstants.httpHeaders.xApiKey, it)
                }
            }

            when (method) {
                // The body is the JSON text with a UTF-8 JSON media type, and the content-type
                // header is also set explicitly.
                HttpMethod.POST -> {
                    val body: RequestBody = json.toRequestBody(
                        GlobalConstants.httpHeaders.applicationJsonWithUTF8.toMediaTypeOrNull())

                    requestBuilder.apply {
                        header(GlobalConstants.httpHeaders.contentTypeKey, GlobalConstants.httpHeaders.applicationJson)
                        url(url)
                        post(body)
                    }.build()
                }

                HttpMethod.GET -> {
                    // The !! throws if the base URL plus the route is not a valid http or https
                    // URL. Each value is sent through toString(), so mapOf("page" to 2) adds
                    // ?page=2.
                    var urlBuilder = url.toHttpUrlOrNull()!!.newBuilder()
                    params?.forEach { map ->
                        urlBuilder = urlBuilder.addQueryParameter(map.key, map.value.toString())
                    }
                    if (!cacheDisabled) {
                        urlBuilder = url.toHttpUrlOrNull()!!.newBuilder()
                        params?.forEach { map ->
                            urlBuilder = urlBuilder.addQueryParameter(map.key, map.value.toString())
                        }

                        val sessionToken = SocialNetworkCurrentUser.session.data?.token

                        // The cache lookup needs a session token and sends that token as its API
                        // key header.
                        if (sessionToken != null) {
                            run {
                                // onlyIfCached never reaches the network; OkHttp answers with a
                                // 504 response when nothing fresh enough is stored. The answer may
                                // be up to 72 hours stale, and minFresh asks for 24 hours of
                                // freshness left.
                                val offlineRequest = Request.Builder()
                                    .url(urlBuilder.build())
                                    .header(GlobalConstants.httpHeaders.xApiKey, sessionToken)
                                    .cacheControl(CacheControl.Builder()
                                        .onlyIfCached()
                                        .minFresh(24, TimeUnit.HOURS)
                                        .maxStale(72, TimeUnit.HOURS)
                                        .build())
                                    .build()

                                // The same callback goes to ModeCallback here and to the network
                                // call below.
                                client.newCall(offlineRequest).enqueue(ModeCallback(callback, 0))
                            }
                        }
                    }

                    // With skipBuild true the method ends after the cache lookup, if one ran, so
                    // no network request is sent and no tag is set.
                    if (!skipBuild) {
                       requestBuilder.url(urlBuilder.build()).build()
                    } else {
                        return
                    }
                }

                // Same as POST but with PUT.
                HttpMethod.PUT -> {
                    val body: RequestBody = json.toRequestBody(
                        GlobalConstants.httpHeaders.applicationJsonWithUTF8.toMediaTypeOrNull())

                    requestBuilder.apply {
                        header(GlobalConstants.httpHeaders.contentTypeKey, GlobalConstants.httpHeaders.applicationJson)
                        url(url)
                        put(body)
                    }
                    .build()
                }

                // DELETE also carries the JSON body, which is an empty string when params is null.
                HttpMethod.DELETE -> {
                    val body: RequestBody = json.toRequestBody(
                        GlobalConstants.httpHeaders.applicationJsonWithUTF8.toMediaTypeOrNull())

                    requestBuilder.apply {
                        header(GlobalConstants.httpHeaders.contentTypeKey, GlobalConstants.httpHeaders.applicationJson)
                        url(url)
                        delete(body)
                    }
                    .build()
                }

                else -> {}
            }

            // The tag is set after the method branch so that a later call with the same
            // serverCancelTag can find and cancel this one.
            serverCancelTag?.let {
                requestBuilder.tag(it)
            }

            // A method with no branch above leaves the builder without a URL, so OkHttp's build()
            // throws here.
            enqueue2(requestBuilder.build(), callback, cacheRetry = cacheRetry)
        }
    }

    fun uploadAvatar(
        userId: String,
        url: String?,
        params: Map<String, Any>?,
        bitmap: Bitmap,
        callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?
    ) {
        // No separators are inserted between "users", userId and url, so any slashes must come
        // with the caller's values.
        val url =
            FirebaseRemoteConfigService.firebaseRemoteConfigModel.urlConfigModel.socialURL + "users" + "$userId" + url
        val sessionToken = SocialNetworkCurrentUser.session.data?.token

        // Without a session token nothing is sent and the callback is never invoked.
        if (sessionToken != null) {
            val imageByteArray = ByteArrayOutputStream().run {
                // The whole bitmap is compressed to JPEG at quality 100 in memory before upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
                this.toByteArray()
            }

            val bodyBuilder = MultipartBody.Builder()
            // Without params the image goes in part "photo"; with params the crop x, y and size go
            // as text parts and the image goes in part "avatar".
            if (params == null) {
                bodyBuilder.addFormDataPart("photo", "photo.jpeg", imageByteArray.toRequestBody("image/jpeg".toMediaTypeOrNull()))
            } else {
                bodyBuilder.addFormDataPart("croppedAvatarParams[x]", params["x"].toString())
                bodyBuilder.addFormDataPart("croppedAvatarParams[y]", params["y"].toString())
                bodyBuilder.addFormDataPart("croppedAvatarParams[size]", params["size"].toString())
                bodyBuilder.addFormDataPart("avatar", "photo.jpeg", imageByteArray.toRequestBody("image/jpeg".toMediaTypeOrNull()))
            }
            val body = bodyBuilder.build()

            val imageRequest = Request.Builder()
                .url(url)
                .header(GlobalConstants.httpHeaders.xApiKey, sessionToken)
                .post(body)
                .build()

            // A fresh policy with retryCount set to 0 is passed to RequestCallback in place of the
            // default policy.
            val retryPolicy = RetryPolicy()
            retryPolicy.retryCount = 0

            enqueue2(imageRequest, callback, retryPolicy)
        }
    }
}
