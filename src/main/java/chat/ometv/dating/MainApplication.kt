/*
 * Sets up process-wide state when the app starts. Startup points global helpers at the application
 * context, restores the saved session, user and lobby data from shared preferences, connects the
 * chat socket when a token was saved, and opens a billing connection. The billing callbacks do the
 * rest: an unban purchase sends its receipt and forces a relogin, while a VIP purchase registers
 * the subscription and, for a different or missing session user, swaps sessions through
 * reloginWithReceipt. The companion holds the instance, context, billing API and the
 * ViewModelStore used by setupViewModel, so onCreate must run before any of them is read.
 */
package chat.ometv.dating

import core.ActivityWrapper
import android.content.Context
import android.content.Intent
import androidx.compose.material3.d
import androidx.emoji2.bundled.BundledEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.multidex.MultiDex
import app.data2.ChatSocketClient
import app.data2.UserStateHolder
import app.network.ApiClient
import app.network.AppGlobals
import app.network.SecondaryApiService
import app.network.UnbanApi
import app.network.UserApi
import com.android.billingclient.api.Purchase
import com.billing.InAppBillingApi
import com.billing.InAppBillingApiInterface
import com.billing.PremiumSubscriptionContainer
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.profile.socialNetworkUser.SocialLimitsData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.session.SessionUserData
import com.pelveZa.videochat.VideoChatUser
import com.facebook.login.LoginManager
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.videoChat.LogoutViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.network.RequestException
import com.service.NotificationManager
import com.utils.FirebaseAnalitycsUtils
import com.utils.JsonEncoder
import com.utils.LocalBuss
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.PermissionDeviceState
import com.utils.SharedPreferencesManager
import com.utils.SocketHeaderUtils
import com.vk.api.sdk.VK
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.PremiumRepository
import repository.SocketMessagesRepository
import request.RequestKey

@HiltAndroidApp
class MainApplication : Hilt_MainApplication() {

    /**
     * Injected by Hilt, and the code later casts it to ChatSocketClient to connect or disconnect
     * the socket.
     */
    @Inject lateinit var socketMessagesRepository: SocketMessagesRepository
    /**
     * Read only in updatePremium, where it is cast to UserStateHolder.
     */
    @Inject lateinit var repository: PremiumRepository
    @Inject lateinit var activityWrapper: ActivityWrapper
    /**
     * Created in onCreate before restoreSessionData reads it; reloginWithReceipt also needs it, so
     * that method must not run before onCreate.
     */
    private lateinit var sharedPreferencesManager: SharedPreferencesManager

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Makes appContext usable before onCreate; onCreate later replaces it with
        // applicationContext.
        appContext = baseContext
        MultiDex.install(this)
    }

    override fun onCreate() {
        // Hilt fills the @Inject fields inside super.onCreate(), so activityWrapper and both
        // repositories can only be used after this call.
        super.onCreate()
        EmojiCompat.init(BundledEmojiCompatConfig(applicationContext))
        activityWrapper.context = applicationContext
        instance = this
        appContext = applicationContext
        // Must exist before any setupViewModel call, including the ones made from the billing
        // callbacks below.
        viewModelStore = ViewModelStore()
        SocialNetworkCurrentUser.baseContext = baseContext
        LocalNotificationCenter.initLocalBroadcastManager(baseContext)
        CountriesDataSource.setupVideochatCountriesList(baseContext)
        CountriesDataSource.restoreTopCountryCodes(baseContext)
        NotificationManager.createDefaultChannel(applicationContext)
        SocketHeaderUtils.initSocketHeader(baseContext)
        CountriesDataSource.translate(baseContext)
        sharedPreferencesManager = SharedPreferencesManager(baseContext)
        // Depends on sharedPreferencesManager from the line above, so these two lines must stay in
        // this order.
        restoreSessionData()

        // Assigned before the connection opens so the VIP callback can call
        // billingApi.consumeAndAcknowledge.
        billingApi = InAppBillingApi()

        billingApi.initInAppBillingConnection(baseContext, object : InAppBillingApiInterface {
            override fun onUnbanPurchased(purchase: Purchase) {
                val obfuscatedAccountId = purchase.accountIdentifiers?.obfuscatedAccountId
                // A purchase without an account identifier is ignored and no unban request is
                // sent; otherwise that identifier is sent as ban_id.
                obfuscatedAccountId?.let {
                    val authToken = mutableMapOf<String, String?>()
                    authToken["receipt"] = purchase.originalJson
                    authToken["signature"] = purchase.signature
                    authToken["transaction_id"] = purchase.orderId
                    authToken["ban_id"] = it

                    // A failure is only recorded to Crashlytics; a success logs the purchase and
                    // forces a relogin through the shared ReloginViewModel.
                    UnbanApi().sendUnbanRequest(authToken) { _, error, _ ->
                        if (error != null) {
                            FirebaseCrashlytics.getInstance().recordException(error)
                        } else {
                            FirebaseAnalitycsUtils.purchase(applicationContext)
                            // setupViewModel returns the instance already in the store for this
                            // class, so this new object may be discarded.
                            val vm = setupViewModel(ReloginViewModel())
                            vm.forceRelogin(true)
                        }
                    }
                }
            }
            override fun onVipPurchased(purchase: Purchase) {
                val params = mapOf(
                    "purchase_token" to purchase.purchaseToken,
                    "package_name" to baseContext.packageName
                )
                // A null response is ignored, and the error argument is never checked.
                UserApi().createPremiumSubscription(params) { jsonString, _, _ ->
                    jsonString?.let {
                        val container =
                            d.g(it, PremiumSubscriptionContainer::class.java) as PremiumSubscriptionContainer
                        //check is the same account
                        val premiumSubscription = container.premiumSubscription
                        // With no subscription or a null isActive, returns before any premium
                        // state changes or the purchase is consumed.
                        val isActive = premiumSubscription?.isActive ?: return@createPremiumSubscription
                        val data = SocialNetworkCurrentUser.session.data
                        // True when there is no session or the user ids differ: subscription user
                        // 42 with session user 7 triggers a relogin, while 42 with 42 does not.
                        val isInternalDifferentAccount = !(data != null && premiumSubscription.userId == data.userId)
                        if (isInternalDifferentAccount) {
                            reloginWithReceipt(purchase.purchaseToken)
                        }

                        // These assignments run whether or not a relogin was started above.
                        SocialNetworkCurrentUser.isPremium = isActive
                        SocialNetworkCurrentUser.premiumExpiredTimeString = premiumSubscription.expiresAt
                        updatePremium(true)
                        // Reached only after the response parsed with a non-null active flag.
                        billingApi.consumeAndAcknowledge(purchase)
                    }
                }
            }
        })

    }

    //region Relogin with receipt
    fun reloginWithReceipt(value: String) {
        val secondaryApiService = SecondaryApiService()
        // The purchase token is sent under RequestKey.RECEIPT, and the response is parsed as the
        // new session's JSON.
        val params = mapOf("purchase_token" to value)
        secondaryApiService.request(params, RequestKey.RECEIPT) { response, error, _ ->
            if (error != null) {
                FirebaseCrashlytics.getInstance().recordException(error)
                return@request
            }
            // Logout happens only after a non-null response; a null response posts a server error
            // and leaves the current session as it was.
            response?.let {
                // The old account is torn down first (logout, stored login and user strings
                // deleted, push token dropped), so none of its data stays in preferences.
                internalLogout()
                sharedPreferencesManager.deleteRecordFor(sharedPreferencesManager.socialLoginStringKey)
                sharedPreferencesManager.deleteRecordFor(sharedPreferencesManager.userStringKey)
                FirebaseMessaging.getInstance().deleteToken()

                SocialNetworkCurrentUser.session.data = Gson().fromJson(it, SessionUserData::class.java)
                // The login string is saved and the socket reconnected only when the new session
                // carries a token.
                SocialNetworkCurrentUser.session.data?.token?.let { token ->
                    sharedPreferencesManager.storeSocialLoginString(it)
                    (socketMessagesRepository as ChatSocketClient).connect(token)
                }
                SocialNetworkCurrentUser.session.data?.premiumSubscription?.expiresAt?.let { data ->
                    SocialNetworkCurrentUser.premiumExpiredTimeString = data
                }
                fetchUpdatedUser()
                // Runs right after the user fetch is started, not after it completes.
                restartApp()
            } ?: LocalNotificationCenter.postError(NotificationError.SERVER, RequestException("ERROR! loginViaSocialNetwork null string message", 0))
        }
    }

    /**
     * Resets the global flags and permission state, logs out of Facebook and VK, drops the socket,
     * API cache and push token, then runs LogoutViewModel.logout from the shared store.
     */
    private fun internalLogout() {
        AppGlobals.isChecking = false
        AppGlobals.isPaused = false
        AppGlobals.permissionState = PermissionDeviceState()
        LoginManager.getInstance().logOut()
        VK.logout()
        (socketMessagesRepository as ChatSocketClient).disconnect()
        UserApi()
        ApiClient.clearCache()
        FirebaseMessaging.getInstance().deleteToken()
        val vm = setupViewModel(LogoutViewModel())
        vm.logout(true)
    }

    private fun restartApp() {
        // Only when MainActivity is in front: it starts a new MainActivity with a fade and
        // finishes the old one; otherwise nothing restarts.
        if (activityWrapper.currentActivity() is MainActivity){
            val activity = activityWrapper.currentActivity() as MainActivity
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            activity.finish()
        }
    }

    private fun fetchUpdatedUser() {
        // An error is ignored silently; only a null response with no error posts a server error.
        UserApi().getUser(null, { response, error, _ ->
            if (error == null) {
                response?.let {
                    SocialNetworkCurrentUser.data = d.g(it, SocialNetworkUserData::class.java) as SocialNetworkUserData?
                    SocialNetworkCurrentUser.data?.let { data ->
                        SocialNetworkCurrentUser.hasAvatar = data.hasAvatar
                    }
                    // Emits System.nanoTime() so every update carries a new value for listeners.
                    GlobalScope.launch { LocalBuss.currentUserUpdated.emit(System.nanoTime()) }
                } ?: LocalNotificationCenter.postError(NotificationError.SERVER, RequestException("ERROR! getUser null string message", 0))
            }
        }, true)
    }

    /**
     * Restores in order: session, premium expiry, socket connection, lobby registration data,
     * user, limits, then the lobby login ticket.
     */
    private fun restoreSessionData() {
        SocialNetworkCurrentUser.session.data = Gson().fromJson(sharedPreferencesManager.fetchSocialLoginString(), SessionUserData::class.java)
        SocialNetworkCurrentUser.session.data?.premiumSubscription?.expiresAt?.let { data ->
            SocialNetworkCurrentUser.premiumExpiredTimeString = data
        }
        // The socket opens at startup only if the stored session has a token.
        SocialNetworkCurrentUser.session.data?.token?.let {
            (socketMessagesRepository as ChatSocketClient).connect(it)
        }
        sharedPreferencesManager.fetchLobbyRegistrationString()?.let {
            VideoChatUser.videoChatData.originalRegistrationData = JsonEncoder.encodeStringWithInts(it)
        }
        SocialNetworkCurrentUser.data = Gson().fromJson(sharedPreferencesManager.fetchSocialUserString(), SocialNetworkUserData::class.java)
        SocialNetworkCurrentUser.data?.let {
            SocialNetworkCurrentUser.hasAvatar = it.hasAvatar
        }

        SocialNetworkCurrentUser.limits.socialLimits = Gson().fromJson(sharedPreferencesManager.fetchSocialLimitsString(), SocialLimitsData::class.java)
        VideoChatUser.videoChatData.loginTicketData = sharedPreferencesManager.fetchLobbyLoginDataString()
    }
    //endregion

    //region updatePremium
    fun updatePremium(isActive: Boolean) {
        val userRepository = repository as UserStateHolder
        // Launched in GlobalScope, so the update is not tied to any screen's lifetime.
        GlobalScope.launch {
            userRepository.updatePremium(isActive)
        }
    }
    //endregion

    //region static
    companion object{
        /**
         * Lives for the whole process, so view models obtained through setupViewModel are shared
         * across every caller.
         */
        lateinit var viewModelStore: ViewModelStore
        lateinit var instance: MainApplication
        lateinit var appContext: Context
        lateinit var billingApi: InAppBillingApi
    }
    //endregion

    //region setupViewModel
    internal fun <T : ViewModel> setupViewModel(viewModel: T): T {
        // When the store has no instance of the class, AndroidViewModelFactory builds one from its
        // constructor; the argument only supplies the class.
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        val modelProvider = ViewModelProvider(viewModelStore, factory)
        return modelProvider[viewModel.javaClass]
    }
    //endregion
}
