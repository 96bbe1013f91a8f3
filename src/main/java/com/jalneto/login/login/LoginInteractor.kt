package com.jalneto.login.login

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.data2.ChatSocketClient
import app.favorites.CurrentUserFetcher
import app.network.ErrorResult
import app.network.SecondaryApiService
import app.network.SuccessResult
import auth.SocialLoginRoute
import chat.ometv.dating.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.jalneto.login.LobbyLoginWorker
import com.jalneto.login.OnlineStatus
import com.jalneto.videoChat.SocialLoginState
import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingState
import com.network.NetworkException
import com.network.RequestException
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.session.SessionUserData
import com.pelveZa.videochat.BanModel
import com.utils.LocalAnalytics
import com.utils.SharedPreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.SocketMessagesRepository

/**
 * Login screen logic: the lobby login through LobbyLoginWorker (this is its handler) and the social
 * sign-in, which opens a session, connects the chat socket and fetches the signed-in user.
 */
class LoginInteractor(
    output: LoginPresenter,
    val context: Context,
    private val fragment: LoginFragment,
    private val downloadSocialUserUseCase: CurrentUserFetcher,
    private val socketMessagesRepository: SocketMessagesRepository,
    private val socialLoginManager: SecondaryApiService = SecondaryApiService()
) : LoginContracts.ActivityOutput, LobbyLoginWorker.Handler {

    private val output: LoginContracts.InteractorOutput = output
    private val sharedPreferencesManager = SharedPreferencesManager(context)
    private val lobbyLoginWorker = LobbyLoginWorker(context, this, MessagingState())

    override fun attemptLobbyLogin() {
        lobbyLoginWorker.performLobbyLogin()
    }

    /**
     * While log gathering is on, the event, the gathered HTTP and socket logs and the exception go
     * to Crashlytics, and the gathered logs are cleared.
     */
    override fun sendLocalAnalytics(event: String, exception: Exception) {
        if (!LocalAnalytics.getShouldGatherLogs()) return
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log(event)
        (LocalAnalytics.getLogs() + LocalAnalytics.getSocketLogs()).forEach { crashlytics.log(it) }
        crashlytics.recordException(exception)
        LocalAnalytics.clear()
    }

    override fun registerUserViaSocialNetworkProfile(map: Map<String, *>, registrationCallback: SocialLoginRoute) {
        @Suppress("UNCHECKED_CAST")
        socialLoginManager.loginViaSocial(map as Map<String, Any>, registrationCallback) { result, networkRequestException, _ ->
            if (networkRequestException != null) {
                val errorMessage = "${context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} (${networkRequestException.code})"
                output.fetchUserDataFailure(NetworkException(errorMessage, networkRequestException.code))
                FirebaseCrashlytics.getInstance().recordException(networkRequestException)
                return@loginViaSocial
            }
            val sessionData = result?.let { Gson().fromJson(it, SessionUserData::class.java) }
            val token = sessionData?.token
            if (result == null || sessionData == null || token == null) {
                output.fetchUserDataFailure(RequestException("ERROR! registerUserViaSocialNetworkProfile no session in reply", 0))
                return@loginViaSocial
            }
            // The raw reply is kept, so the session and its videochat data survive a restart.
            SocialNetworkCurrentUser.session.data = sessionData
            sharedPreferencesManager.storeSocialLoginString(result)
            sessionData.premiumSubscription?.expiresAt?.let {
                SocialNetworkCurrentUser.premiumExpiredTimeString = it
            }
            (socketMessagesRepository as ChatSocketClient).connect(token)
            fetchCurrentUser(sessionData.userId.toString())
        }
    }

    // Fetches the signed-in user, stores it as the current one and reports it on the main thread.
    private fun fetchCurrentUser(userId: String) {
        // The fetch saves the user in Room, which refuses the main thread.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val result = downloadSocialUserUseCase.fetchUser(userId, true)
            withContext(Dispatchers.Main) {
                when (result) {
                    is SuccessResult<*> -> output.fetchUserDataSuccess(result.data as SocialNetworkUserData)
                    is ErrorResult<*> -> output.fetchUserDataFailure(result.error)
                }
            }
        }
    }

    // MARK - LobbyLoginWorker.Handler

    override fun onOnline(online: Long, status: OnlineStatus) {
        output.setupOnlineCounter(online)
    }

    override fun connectToChatServer(url: String) {
        output.connectToChatServer(url)
    }

    // The lobby wants a social sign-in, an app update or shows a ban: the login screen is shown.
    override fun onRequireSocialLogin() {
        output.onLobbyLoginCompleted()
    }

    override fun onUserLoginSuccessWith(banModel: BanModel) {
        output.onLobbyLoginCompleted()
    }

    override fun onUserLoginSuccessWithUpdateView() {
        output.onLobbyLoginCompleted()
    }

    // The error is reported and the login screen is shown, so a social sign-in is still possible.
    override fun onUserLoginFailed(errorDescription: String, socialLoginState: SocialLoginState) {
        output.onLobbyLoginFailure(RequestException(errorDescription, 0))
        output.hideAdditionalSplashScreen()
    }
}
