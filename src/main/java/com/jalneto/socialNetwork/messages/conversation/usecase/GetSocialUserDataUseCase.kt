/*
 * Turns UserApi.getUserData's callback into a suspending call. The JSON body is parsed with Gson
 * into SocialNetworkUserData and returned as a SuccessResult. Anything else becomes an ErrorResult
 * carrying the server code, or 0 when there is none.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase

import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.network.UserApi
import com.google.gson.Gson
import com.network.ResponseException
import com.pelveZa.SocialNetworkUserData
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Loads the full data of a user the conversation knows only by id.
 */
class GetSocialUserDataUseCase(
    private val socialNetworkManager: UserApi
) {
    /**
     * A callback that arrives after cancellation is dropped by the isActive check and does not
     * resume.
     */
    suspend operator fun invoke(id: Long): ApiResult<SocialNetworkUserData> =
        suspendCancellableCoroutine { continuation ->
            socialNetworkManager.getUserData(id.toString(), { data, error, _ ->
                if (!continuation.isActive) return@getUserData
                // Parsing runs before the error check, so a body that Gson turns into null is
                // treated like a failed request.
                val userData = data?.let { Gson().fromJson(it, SocialNetworkUserData::class.java) }
                if (error != null || userData == null) {
                    val code = error?.code ?: 0
                    continuation.resume(ErrorResult(ResponseException("ERROR! getSocialUserData ($code)", code)))
                } else {
                    continuation.resume(SuccessResult(userData))
                }
            }, true)
        }
}
