/*
 * Logs the app in to a lobby server and routes the reply to a Handler. If no registration string
 * is stored, it first registers over a websocket, stores the returned registration, and then logs
 * in with that registration merged with client fields. The login reply (the ticket) is stored and
 * turned into one Handler outcome: connect to a chat server, show an update view, ask for social
 * login, report a ban, or retry. Failure callbacks are posted to the UI thread, raise the relogin
 * delay, mark messagingState as logged out and report an error text. The shared state lives in
 * VideoChatUser.videoChatData, SharedPreferencesManager and messagingState.
 */
package com.jalneto.login

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Looper
import android.util.Base64
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.session.SessionUserData
import com.pelveZa.videochat.BanData
import com.pelveZa.videochat.BanModel
import com.pelveZa.videochat.RegistrationData
import com.pelveZa.videochat.VideoChatUser
import com.jalneto.videoChat.SocialLoginState
import com.jalneto.videoChat.utils.UpdateAppCheckerUtils
import com.jalneto.videoChat.videoChatWorkers.webSockets.LoginRegistrationHandler
import com.jalneto.videoChat.videoChatWorkers.webSockets.LoginWebSocketOkHttpWorker
import com.jalneto.videoChat.videoChatWorkers.webSockets.LoginWebSocketWorker
import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingState
import com.jalneto.videoChat.videoChatWorkers.webSockets.RegisterWebSocketOkHttpWorker
import com.jalneto.videoChat.videoChatWorkers.webSockets.RegisterWebSocketWorker
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFrame
import com.service.FirebaseRemoteConfigService
import com.utils.AndroidVersionChecker
import com.utils.DeviceInfoUtils
import com.utils.JsonDecoder
import com.utils.JsonEncoder
import com.utils.LocalAnalytics
import com.utils.SharedPreferencesManager
import com.utils.ThreadUtils
import java.util.Locale
import okhttp3.Response

/**
 * Serves as the LoginRegistrationHandler for the login step itself. Registration uses a separate
 * handler built by setupRegistrationHandler.
 */
class LobbyLoginWorker(val context: Context, val handler: Handler, val messagingState: MessagingState) :
    LoginRegistrationHandler {

    internal val sharedPreferencesManager = SharedPreferencesManager(context)
    /**
     * Because this is a getter, it reads the current remote config model on every access instead
     * of keeping the one present at construction.
     */
    private val config get() = FirebaseRemoteConfigService.firebaseRemoteConfigModel
    /**
     * Sent to the server as VersionCode and passed to needUpdate as the installed version to
     * compare against.
     */
    private val minVersionCodeForUpdate = 605082

    /**
     * The initial value comes straight from preferences without passing through the setter, so the
     * Lollipop check below only applies to later assignments.
     */
    var useOkHttp: Boolean = sharedPreferencesManager.fetchUseOkHTTP()
        set(value) {
            field = value
            // Below Lollipop the OkHttp transport is always switched off, whatever was assigned,
            // and that forced false value is what gets persisted.
            if (!AndroidVersionChecker.isLollipopOrHigher()) {
                field = false
            }
            sharedPreferencesManager.storeUseOkHTTP(field)
        }

    /**
     * Passed to every onUserLoginFailed call. processTicket changes it when the server asks for
     * social login or reports an IP ban.
     */
    internal var socialLoginSate = SocialLoginState.LOGGED_IN

    /**
     * Relogin delays in milliseconds, indexed by currentReloginAttempt. Starting from attempt 0,
     * successive failures give 0, 500, 1000 and 2000 ms, and then stay at 2000.
     */
    var errorTimeOuts = arrayListOf(0, 0, 500, 1000, 2000)
    /**
     * Begins at 500 rather than errorTimeOuts[0], so a relogin before any failure or reset waits
     * 500 ms.
     */
    var currentReloginTime = 500
    private var currentReloginAttempt = 0
    private var forceRegistrationAttempt = 0
    /**
     * Called when a ticket carries a chat address. With the default list the next relogin waits 0
     * ms. The catch falls back to 500 ms when errorTimeOuts is empty.
     */
    private fun resetReloginTime() {
        try {
            currentReloginAttempt = 0
            currentReloginTime = errorTimeOuts[currentReloginAttempt]
        } catch (e: Exception) {
            currentReloginTime = 500
        }
    }

    // Steps through errorTimeOuts, staying on the last entry once reached
    internal fun increaseReloginTime() {
        // The <= also clamps an index left past the end, for example after errorTimeOuts has been
        // replaced by a shorter list.
        if (errorTimeOuts.size - 1 <= currentReloginAttempt) {

            currentReloginAttempt = errorTimeOuts.size - 1

        } else {

            currentReloginAttempt++

        }
        currentReloginTime = errorTimeOuts[currentReloginAttempt]
    }

    /**
     * Shared failure steps: raise the relogin delay, mark the lobby as logged out, and report the
     * localized error with a detail in parentheses. A null detail appears as the text null; for
     * example, an OkHttp failure with HTTP code 503 ends in "(503)".
     */
    companion object{
        internal fun runOkHttpFailed(worker: LobbyLoginWorker, response: Response?) {
            worker.apply {
                increaseReloginTime()
                messagingState.loggedInToLobby = false
                handler.onUserLoginFailed(
                    context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + "(" + response?.code + ")",
                    socialLoginSate
                )
            }
        }
        internal fun runClosed(
            worker: LobbyLoginWorker,
            frame: WebSocketFrame?,
            frame1: WebSocketFrame?
        ) {
            worker.apply {
                increaseReloginTime()
                messagingState.loggedInToLobby = false
                handler.onUserLoginFailed(
                    context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + "(" + frame + " " + frame1 + ")",
                    socialLoginSate
                )
            }
        }
        internal fun runOkHttpClosed(worker: LobbyLoginWorker, i: Int, reason: String) {
            worker.apply {
                increaseReloginTime()
                messagingState.loggedInToLobby = false
                handler.onUserLoginFailed(
                    context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + "(" + i + " " + reason + ")",
                    socialLoginSate
                )
            }
        }
        internal fun runFailed(worker: LobbyLoginWorker, e1: WebSocketException?) {
            worker.apply {
                increaseReloginTime()
                messagingState.loggedInToLobby = false
                handler.onUserLoginFailed(
                    context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + "(" + e1?.error + ")",
                    socialLoginSate
                )
            }
        }
        internal fun runClientError(worker: LobbyLoginWorker,e1: Exception?) {
            worker.apply {
                increaseReloginTime()
                messagingState.loggedInToLobby = false
                handler.onUserLoginFailed(
                    context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + "(" + e1?.cause + ")",
                    socialLoginSate
                )
            }
        }
        /**
         * Runnable target for relogin's delayed post, so the retry goes through the same skip
         * check in performLobbyLogin.
         */
        internal fun runDeferredLobbyLogin(worker: LobbyLoginWorker) {
            worker.apply {
                performLobbyLogin()
            }
        }
    }

    /**
     * Parses the stored registration JSON into a map, adds client fields, keeps the map in
     * videoChatData, and returns it as JSON without HTML escaping. Gson reads untyped numbers in a
     * Map as Double.
     */
    private fun mergeRegistrationAndClientMaps(s: String): String {
        val regInfoMap: MutableMap<String, Any> =
            Gson().fromJson(s, Map::class.java) as MutableMap<String, Any>
        regInfoMap["OriginId"] = GlobalConstants.app.originId
        regInfoMap["FirstLogin"] = true
        regInfoMap["Room"] = GlobalConstants.app.room
        // TestKey is added only when the configured room is exactly "test".
        if (GlobalConstants.app.room == "test") {
            regInfoMap["TestKey"] = "YOUR_TEST_KEY"
        }
        regInfoMap["VersionCode"] = minVersionCodeForUpdate
        regInfoMap["Fingerprint2"] = DeviceInfoUtils().fingerprint
        // Social network data is attached only when a social login string has been saved. The
        // SnDataStr and SnHmac values come from that stored SessionUserData.
        sharedPreferencesManager.fetchSocialLoginString()?.let {
            val socialDataString =
                Gson().fromJson(it, SessionUserData::class.java)
            regInfoMap["SnDataStr"] = socialDataString.videochatData
            regInfoMap["SnHmac"] = socialDataString.videochatHmac
        }
        VideoChatUser.videoChatData.originalRegistrationWithClientData = regInfoMap
        return JsonDecoder.decodeWithoutHTMLEscaping(regInfoMap)
    }

    /**
     * Builds the handler for the registration step. On success it stores the registration, so the
     * following performLobbyLogin takes the login branch. Its OkHttp failure and client error
     * texts use response?.message and e1?.message, where the login handler uses the HTTP code and
     * the exception cause.
     */
    private fun setupRegistrationHandler(): LoginRegistrationHandler =
        object : LoginRegistrationHandler {

            override fun onProcessing() {
                super.onProcessing()
            }

            override fun onSuccess(s: String?) {
                // A null registration reply does nothing, so no callback reaches the Handler.
                s?.let {
                    VideoChatUser.videoChatData.registrationData =
                        Gson().fromJson(it, RegistrationData::class.java)

                    sharedPreferencesManager.storeLobbyRegistrationString(it)

                    // Chains straight from registration into login, using the string that was just
                    // stored.
                    performLobbyLogin()
                }
            }

            override fun onFailed(e: WebSocketException?) = ThreadUtils.runOnUiThread { runFailed(this@LobbyLoginWorker, e) }

            override fun onOkHttpFailed(throwable: Throwable, response: Response?) =
                ThreadUtils.runOnUiThread {
                    increaseReloginTime()
                    messagingState.loggedInToLobby = false
                    handler.onUserLoginFailed(
                        context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + "(" + response?.message + ")",
                        socialLoginSate
                    )
                }

            override fun onClosed(frame: WebSocketFrame?, frame1: WebSocketFrame?, b: Boolean) =
                ThreadUtils.runOnUiThread {
                    runClosed(this@LobbyLoginWorker, frame, frame1)
                }

            override fun onOkHttpClosed(i: Int, reason: String) = ThreadUtils.runOnUiThread { runOkHttpClosed(this@LobbyLoginWorker, i, reason) }

            override fun onClientError(e1: Exception?) = ThreadUtils.runOnUiThread {
                increaseReloginTime()
                messagingState.loggedInToLobby = false
                handler.onUserLoginFailed(
                    context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + "(" + e1?.message + ")",
                    socialLoginSate
                )
            }
        }

    override fun onOkHttpClosed(i: Int, reason: String) =
        ThreadUtils.runOnUiThread {  runOkHttpClosed(this@LobbyLoginWorker, i, reason) }

    override fun onClosed(frame: WebSocketFrame?, frame1: WebSocketFrame?, b: Boolean) =
        ThreadUtils.runOnUiThread {
            runClosed(this@LobbyLoginWorker, frame, frame1)
        }

    override fun onOkHttpFailed(throwable: Throwable, response: Response?) = ThreadUtils.runOnUiThread {
        runOkHttpFailed(this@LobbyLoginWorker, response)
    }

    override fun onFailed(e: WebSocketException?) = ThreadUtils.runOnUiThread {
        runFailed(this@LobbyLoginWorker, e)
    }

    /**
     * Stores the raw ticket and reads it back parsed, then keeps both the parsed form and the raw
     * forms in videoChatData before processTicket reads them. Unlike the failure callbacks, this
     * runs on the calling thread. A null reply is ignored.
     */
    override fun onSuccess(s: String?) {
        s?.let {
            sharedPreferencesManager.storeLobbyLoginDataString(s)

            val loginTicketData =
                sharedPreferencesManager.fetchLobbyLoginDataString()

            VideoChatUser.videoChatData.loginTicketData = loginTicketData
            VideoChatUser.videoChatData.originalLoginTickedData = JsonEncoder.encodeStringWithInts(s)
            VideoChatUser.videoChatData.originalLoginTickedDataString = s
            loginTicketData?.countryCode?.let { countryCode ->
                CountriesDataSource.addLobbyCountryCode(
                    countryCode,
                    context
                )
                // Locale.ENGLISH keeps the uppercasing independent of the device locale, so
                // letters such as i are not mapped to locale-specific capitals.
                sharedPreferencesManager.storeVideochatCountryCode(countryCode.uppercase(
                    Locale.ENGLISH))
            }
            loginTicketData?.lCountryCode?.let { lCountryCode ->
                CountriesDataSource.addLCountryCode(
                    lCountryCode,
                    context
                )
            }
            // processTicket reads loginTicketData from videoChatData, so the assignments above
            // must come first.
            processTicket()

        }
    }

    override fun onClientError(e1: Exception?) {
        ThreadUtils.runOnUiThread {
            runClientError(this@LobbyLoginWorker, e1)
        }
    }

    /**
     * Checks the ticket fields in a fixed order: chat address, then error code, then IP ban, then
     * the ban-data fallback. Only the first branch that matches runs.
     */
    private fun processTicket() {
        messagingState.inReconnectingState = false

        val loginTicketData =
            VideoChatUser.videoChatData.loginTicketData
        loginTicketData?.let { ticketData ->
            val perOriginDataParsed = ticketData.perOriginDataParsed
            // Success path: reports the online count as REAL, resets the relogin delay and pushes
            // the settings. When perOriginDataParsed is null, nothing else reaches the Handler.
            if (ticketData.chatAddress != null) {
                ticketData.chatAddress?.let { chat ->
                    ticketData.online?.toLong()?.let {
                        handler.onOnline(it, OnlineStatus.REAL)
                    }
                    resetReloginTime()
                    ticketData.settings?.let { handler.userActivityFrameModelUpdate(it) }
                    if (perOriginDataParsed != null) {
                        // The third argument is true here and false in the fallback branch below;
                        // needUpdate takes it along with the view position and minimum version.
                        if (UpdateAppCheckerUtils.INSTANCE.needUpdate(
                                perOriginDataParsed.viewPosition,
                                perOriginDataParsed.minVersionCode, true, minVersionCodeForUpdate)) {
                            handler.onUserLoginSuccessWithUpdateView()
                        } else {
                            handler.connectToChatServer(chat)
                        }
                    }
                }
            } else if (ticketData.error != null) {
                ticketData.error?.let { error ->
                    if (error.toInt() == LobbyServerMessageError.NO_SOCIAL_DATA.type) {
                        ticketData.online?.toLong()?.let {
                            handler.onOnline(it, OnlineStatus.FAKE)
                        }
                        handler.onRequireSocialLogin()
                        // Missing social data asks for social login but keeps the state LOGGED_IN,
                        // while SOCIAL_DATA_NOT_VALID below sets NOT_LOGGED_IN.
                        socialLoginSate = SocialLoginState.LOGGED_IN
                    } else if (error.toInt() == LobbyServerMessageError.BROKEN_DATA.type) {

                        // Forced registration is capped by forceRegistrationAttempt. The counter only
                        // grows, so one instance makes at most three forced attempts. After that,
                        // BROKEN_DATA tickets return with no callback.
                        if(config.videochatFeaturesModel.isForceRegisterWhenUserIdBroken){
                            // After this return the Handler gets no callback and messagingState is
                            // left unchanged.
                            if (forceRegistrationAttempt == 3) {
                                return
                            }
                            forceRegistrationAttempt++
                            sharedPreferencesManager.storeLobbyRegistrationString("")
                            // With the registration string cleared, performLobbyLogin registers
                            // again before logging in.
                            performLobbyLogin()

                        }else{
                            increaseReloginTime()
                            relogin()
                        }
                    } else if (error.toInt() == LobbyServerMessageError.SOCIAL_DATA_NOT_VALID.type) {
                        ticketData.online?.toLong()?.let {
                            handler.onOnline(it, OnlineStatus.FAKE)
                        }
                        handler.onRequireSocialLogin()
                        socialLoginSate = SocialLoginState.NOT_LOGGED_IN
                    } else {
                        // Any unrecognized error code raises the delay first, so relogin waits for
                        // the next step in errorTimeOuts.
                        increaseReloginTime()
                        relogin()
                    }
                }
            } else if (ticketData.ipBan != null && ticketData.ipBan == true) {
                messagingState.loggedInToLobby = false
                ticketData.online?.toLong()?.let {
                    handler.onOnline(it, OnlineStatus.FAKE)
                }
                socialLoginSate = SocialLoginState.LOGGED_IN
                handler.onRequireSocialLogin()
            } else {
                // Fallback path. It runs only when perOriginDataParsed is present; otherwise the
                // ticket produces no callback.
                perOriginDataParsed?.let {
                    if (UpdateAppCheckerUtils.INSTANCE.needUpdate(
                            perOriginDataParsed.viewPosition,
                            perOriginDataParsed.minVersionCode, false, minVersionCodeForUpdate)
                    ) {
                        handler.onUserLoginSuccessWithUpdateView()
                    } else {
                        //result ip ban parsing:
                        val gson = GsonBuilder().disableHtmlEscaping().create()
                        val banModel = BanModel()
                        // Parses the same raw ticket string again, this time as BanData. A ticket
                        // without banID leads to onRequireSocialLogin.
                        val banData = gson.fromJson(
                            VideoChatUser.videoChatData.originalLoginTickedDataString,
                            BanData::class.java
                        )
                        banModel.banData = banData
                        if (banModel.banData?.banID != null) {
                            // The lobby is marked as logged in even though the result is a ban,
                            // before the Handler clears its reported images and its are-you-there
                            // state.
                            messagingState.loggedInToLobby = true

                            handler.reportedImagesCleanup()
                            handler.clearShowAreYouThereState()
                            // The ban picture arrives as Base64 and is decoded into a bitmap.
                            // isLargeScreen is true when the bitmap is wider than
                            // defaultBanBitmapSize.
                            val deAlphaBytes = Base64.decode(
                                banModel.banData?.picture ?: null,
                                Base64.DEFAULT
                            )
                            deAlphaBytes?.let {
                                val deAlphaBmp = BitmapFactory.decodeByteArray(
                                    deAlphaBytes, 0, deAlphaBytes.size
                                )
                                banModel.bitmap = deAlphaBmp
                                banModel.isLargeScreen =
                                    deAlphaBmp.width > GlobalConstants.videochat.defaultBanBitmapSize
                            }

                            // Copies the remote config flag onto the model so the Handler receives
                            // it together with the ban data.
                            banModel.unbanForKidsDisabled = config.unbanConditionsModel.unbanForKidsDisabled
                            handler.onUserLoginSuccessWith(banModel)
                        }
                        else {
                            handler.onRequireSocialLogin()
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses between registration and login, based on whether a non-empty registration string is
     * stored. Transport selection follows useOkHttp in both branches.
     */
    fun performLobbyLogin() {
        // A one-shot skip: the flag is cleared and this call does nothing, so only the next login
        // attempt is suppressed.
        if(messagingState.isRequireIgnoreNextLoginToLobby){
            messagingState.isRequireIgnoreNextLoginToLobby = false
            return
        }

        val storedRegistrationString =
            sharedPreferencesManager.fetchLobbyRegistrationString()
        val loginUrl =
            FirebaseRemoteConfigService.firebaseRemoteConfigModel.urlConfigModel.loginWSURL


        if (storedRegistrationString == null || storedRegistrationString == "") {
            if (useOkHttp) {
                RegisterWebSocketOkHttpWorker.INSTANCE.registerWithUrl(loginUrl, setupRegistrationHandler())
            } else {
                RegisterWebSocketWorker.INSTANCE.registerWithUrl(loginUrl, setupRegistrationHandler())
            }
        } else {
            // Built from the stored string before it is parsed as RegistrationData. The merged
            // JSON is logged to LocalAnalytics and is what the server receives.
            val jsonLoginData = mergeRegistrationAndClientMaps(storedRegistrationString)
            LocalAnalytics.addSocketLogs(jsonLoginData)
            val registrationData: RegistrationData =
                Gson().fromJson(
                    storedRegistrationString,
                    RegistrationData::class.java
                )
            VideoChatUser.videoChatData.registrationData = registrationData
            VideoChatUser.videoChatData.originalRegistrationData =
                JsonEncoder.encodeStringWithInts(storedRegistrationString)
            if (useOkHttp) {
                // Passes this worker as the handler, so the reply arrives in onSuccess or in one
                // of the failure overrides above.
                LoginWebSocketOkHttpWorker.INSTANCE.loginWithUrl(
                    loginUrl,
                    jsonLoginData, this
                )
            } else {
                LoginWebSocketWorker.INSTANCE.loginWithUrl(
                    loginUrl,
                    jsonLoginData, this
                )
            }
        }
    }

    /**
     * Waits currentReloginTime on the main looper before logging in again. Callers raise the delay
     * first; with the default list the first retry after a failure waits 0 ms.
     */
    fun relogin() {
        messagingState.loggedInToLobby = false
        android.os.Handler(Looper.getMainLooper()).postDelayed(
            { runDeferredLobbyLogin(this)},
            currentReloginTime.toLong()
        )
    }


    /**
     * Callbacks the host implements. Four of them have empty defaults, so implementing them is
     * optional.
     */
    interface Handler {
        fun onOnline(online: Long, status: OnlineStatus)
        fun connectToChatServer(url: String) {}
        fun onRequireSocialLogin()
        fun onUserLoginSuccessWith(banModel: BanModel)
        fun onUserLoginSuccessWithUpdateView()
        fun onUserLoginFailed(errorDescription: String, socialLoginState: SocialLoginState)
        fun userActivityFrameModelUpdate(settings: Array<Int>) {}
        fun reportedImagesCleanup() {}
        fun clearShowAreYouThereState() {}
    }
}
