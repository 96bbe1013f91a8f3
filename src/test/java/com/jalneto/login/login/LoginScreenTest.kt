package com.jalneto.login.login

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.jalneto.common.webInfo.WebInfoFragment
import com.jalneto.login.LoginActivity
import com.jalneto.login.LoginFlow
import com.pelveZa.videochat.VideoChatUser
import com.jalneto.videoChat.ui.OnlineUsersLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * The login screen: remote config, the lobby login against the stand-in's lobby socket, the online
 * counter it brings, the switch that turns the sign-in buttons off and on, and the terms link
 * opening the terms page from the pages stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginScreenTest {
    @After fun stop() = StubServer.stop()

    @Test fun lobbyLoginShowsTheLoginScreenAndTheTermsLinkOpensTheTermsPage() {
        VideoChatUser.videoChatData.loginTicketData = null // as in a fresh process
        val activity = LoginFlow.start()
        // The stand-in's lobby answers a device without social data with Error 5 and its online
        // count (nobody is in the video chat here, so 0): the login screen is shown, the counter
        // stays hidden until someone is online.
        val splash = activity.findViewById<View>(R.id.additionalSplashScreenContainerLayout)
        LoginFlow.waitFor(20000) { VideoChatUser.videoChatData.loginTicketData != null }
        assertEquals(5, VideoChatUser.videoChatData.loginTicketData!!.error)
        assertEquals(View.GONE, splash.visibility)
        val online = activity.findViewById<OnlineUsersLayout>(R.id.onlineUsersCountView)
        assertEquals(0L, online.currentOnline)
        assertEquals(View.GONE, online.visibility)

        // Each tap on the switch (a touch on its thumb) flips it, and both sign-in buttons follow.
        val switch = activity.findViewById<View>(R.id.switchButton)
        val buttons = listOf(R.id.facebookLoginButton, R.id.vkLoginButton).map { activity.findViewById<View>(it) }
        val states = (1..3).map {
            AppHost.tap(switch, fx = 10 * activity.resources.displayMetrics.density / switch.width, idleMs = 500)
            buttons.map { it.isEnabled }
        }
        assertEquals(listOf(listOf(false, false), listOf(true, true), listOf(false, false)), states)

        activity.findViewById<TextView>(R.id.textViewAgreement).performClick()
        AppHost.idle(3000)
        val root = activity.supportFragmentManager.fragments.first()
        val shown: Fragment = root.childFragmentManager.fragments.last()
        assertTrue(shown is WebInfoFragment)
        val webView = shown.requireView().findViewById<WebView>(R.id.webView)
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        assertTrue("terms page from the stand-in", page != null && page.data.contains("Terms"))
        assertEquals(activity.getString(R.string.user_agreement), shown.requireView().findViewById<TextView>(R.id.titleActionBar).text.toString())
    }
}
