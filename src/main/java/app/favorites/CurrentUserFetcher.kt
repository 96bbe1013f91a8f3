package app.favorites

import core.ActivityWrapper
import app.data2.NetworkResultCallback
import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.network.UserApi
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.safeId
import com.google.gson.Gson
import com.utils.SharedPreferencesManager
import kotlinx.coroutines.suspendCancellableCoroutine
import repository.UserRepository

class CurrentUserFetcher(
    private val socialNetworkManager: UserApi,
    private val userRepository: UserRepository,
    val activityWrapper: ActivityWrapper,
    private val sharedPreferencesManager: SharedPreferencesManager
) {
    suspend fun fetchUser(id: String, needSetCurrent: Boolean): ApiResult {

        // Suspends until the callback resumes cont, and cancelling the caller abandons the wait.
        val resultFromApi = suspendCancellableCoroutine<ApiResult> { cont ->
            val networkResultCallback = NetworkResultCallback(1, this, cont)
            socialNetworkManager.getUser(id, networkResultCallback, true)
        }

        if (resultFromApi is ErrorResult) {
            return resultFromApi
        }

        // Only a success is saved, and any other result is returned unchanged.
        if (resultFromApi is SuccessResult<*>) {
            val resultData = resultFromApi.data as SocialNetworkUserData
            userRepository.saveUserData(resultData)
            val currentUser = resultFromApi.data as SocialNetworkUserData
            // The session is also updated when the fetched user is already the current one.
            // Refreshing one's own profile then keeps the in-memory and stored copies current even
            // when needSetCurrent is false.
            if (needSetCurrent || currentUser.id == SocialNetworkCurrentUser.safeId()) {
                SocialNetworkCurrentUser.setData(currentUser)
                val gson = Gson()
                val socialNetworkManagerUserString =
                    gson.toJson(currentUser)
                sharedPreferencesManager.storeSocialUserString(socialNetworkManagerUserString)
            }
        }
        return resultFromApi
    }
}
