package com.jalneto.socialNetwork

import android.content.Intent
import chat.ometv.dating.AppHost
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.utils.RootFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalneto.login.LobbyLoginWorker
import com.jalneto.login.LoginFlow
import com.jalneto.login.OnlineStatus
import com.jalneto.videoChat.SocialLoginState
import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingState
import com.pelveZa.videochat.BanModel
import com.pelveZa.videochat.VideoChatUser
import stubserver.StubServer

private val shown = mutableListOf<ActivityController<MainActivity>>()

/**
 * MainActivity started as the login screen starts it (the stand-in and a signed-in user must be
 * up). The ones opened before, in this test or an earlier one, go to the background first, as on a
 * device, so that their resumed screens no longer take the app-wide requests.
 */
fun openMain(extras: Intent.() -> Unit = {}): MainActivity {
    shown.forEach { runCatching { it.pause().stop() } }
    shown.clear()
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).apply(extras)
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).also { shown += it }.setup().get()
    AppHost.idle(2000)
    return activity
}

/**
 * The social tabs on, as the config host hands them out: a `soc_settings` rule that turns
 * video-chat-only off for the user's country, which comes with the stand-in lobby's ticket to the
 * login screen's lobby login.
 */
fun enableSocialTabs() {
    VideoChatUser.videoChatData.loginTicketData = null
    LobbyLoginWorker(RuntimeEnvironment.getApplication(), object : LobbyLoginWorker.Handler {
        override fun onOnline(online: Long, status: OnlineStatus) {}
        override fun onRequireSocialLogin() {}
        override fun onUserLoginSuccessWith(banModel: BanModel) {}
        override fun onUserLoginSuccessWithUpdateView() {}
        override fun onUserLoginFailed(errorDescription: String, socialLoginState: SocialLoginState) {}
    }, MessagingState()).performLobbyLogin()
    LoginFlow.waitFor(20000) { VideoChatUser.videoChatData.loginTicketData != null }
    val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("API_URLS" to StubServer.apiUrls(),
        "soc_settings" to "{\"soc_settings\":{\"rules\":[{\"conditions\":{\"country\":\".*\"},\"params\":{\"isVideoChatOnlyEnabled\":false}}]}}"))
    while (!defaults.isComplete) AppHost.idle(50)
}

/** The root fragment of a tab's container, and the screen on top of it. */
fun MainActivity.root(id: Int): RootFragment<*> = findViewById<FragmentContainerView>(id).getFragment()
fun RootFragment<*>.top(): Fragment = childFragmentManager.fragments.last()
