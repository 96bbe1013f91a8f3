package api

import app.network.ApiClient
import app.network.HttpMethod
import auth.AccessTokenHolder
import auth.SocialLoginRoute
import com.network.NetworkException
import request.RequestKey

/**
 * The app's REST calls on top of ApiClient. Calls that address the current user send nothing while
 * no user id is known.
 */
abstract class BaseApi : ApiClient() {

    companion object {
        @JvmStatic
        fun getUserID(): String? = AccessTokenHolder.currentUserId()
    }

    fun currentUserId(): String? = AccessTokenHolder.currentUserId()

    /** Plain request, for the older call sites. */
    fun request(
        method: HttpMethod,
        route: String,
        callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?,
        params: Map<String, Any>? = null
    ) {
        makeRequest(method, route, callback, params)
    }

    /** Sends the fixed request the key names. It opens a session, so it needs no token. */
    fun request(
        params: Map<String, Any>,
        key: RequestKey,
        callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?
    ) {
        makeRequest(key.method, key.route, callback, params, cacheDisabled = true, checkToken = false)
    }

    /** Opens a session from a social network's access token (params: accessToken, originId). */
    fun loginViaSocial(
        params: Map<String, Any>,
        route: SocialLoginRoute,
        callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?
    ) {
        makeRequest(HttpMethod.POST, route.route, callback, params, cacheDisabled = true, checkToken = false)
    }

    /** The user with the given id, or the current user when id is null. */
    fun getUser(
        id: String?,
        callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?,
        cacheDisabled: Boolean = false
    ) {
        val userId = id ?: currentUserId() ?: return
        makeRequest(HttpMethod.GET, "users/$userId", callback, null, cacheDisabled)
    }

    fun getUserData(
        userId: String,
        callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?,
        cacheDisabled: Boolean = false
    ) {
        getUser(userId, callback, cacheDisabled)
    }

    fun loadUserData(
        userId: String,
        callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?,
        cacheDisabled: Boolean = false
    ) {
        getUser(userId, callback, cacheDisabled)
    }

    /** An interlocutor of the current user: the user's data with the last message between them. */
    fun getChatUser(
        id: String,
        callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?,
        cacheDisabled: Boolean = false
    ) {
        val me = currentUserId() ?: return
        makeRequest(HttpMethod.GET, "users/$me/interlocutors/$id", callback, null, cacheDisabled)
    }

    /** Message history with an interlocutor (params: reverse, limit, startAfterId). */
    fun getMessagesWithInterlocutorId(
        interlocutorId: String,
        params: Map<String, Any>,
        cacheDisabled: Boolean,
        callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?
    ) {
        val me = currentUserId() ?: return
        makeRequest(HttpMethod.GET, "users/$me/interlocutors/$interlocutorId/messages", callback, params, cacheDisabled)
    }

    /** Files a complaint about a user (params: reason). */
    fun reportAbuse(
        userId: String,
        params: Map<String, Any>,
        callback: ((data: String?, requestException: NetworkException?, success: Boolean) -> Unit)?
    ) {
        makeRequest(HttpMethod.POST, "users/$userId/complaints", callback, params)
    }

    /** Drops the cached reply of a route that a write has made stale. */
    fun emit(route: String) {
        ApiClient.clearCacheForRoute(route)
    }
}
