package com.jalneto.videoChat

import android.Manifest
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.jalneto.socialNetwork.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * Job 1: a signed-in user opens the video chat tab with the camera, microphone and phone-state
 * permissions granted; the app registers and logs in at the lobby socket, opens the messaging socket
 * with the ticket, and after LGR shows the welcome message and the online counter (PUS).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoChatLobbyTest {
    @After fun stop() = StubServer.stop()

    @Test fun openingTheTabLogsInAndShowsTheWelcome() {
        AppHost.start()
        AppHost.signIn("vk-token-lobby")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.idle(1000)
        activity.bottomNavBar.selectTab(com.evneren.GlobalConstants.app.videochatTab)
        var texts = AppHost.visibleTexts(activity)
        val welcome = activity.getString(R.string.videochat_welcome_message)
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end && texts.none { it.contains(welcome) }) {
            AppHost.idle(500)
            texts = AppHost.visibleTexts(activity)
        }
        AppHost.idle(1000)
        texts = AppHost.visibleTexts(activity)
        AppHost.screenshot(activity, File("target/videochat/lobby.png"))
        println("Visible texts: $texts")
        assertTrue(texts.any { it.contains(welcome) })
        // PUS after LGR: this client is the one online.
        val online = activity.getString(R.string.users_online).lowercase(java.util.Locale.ROOT)
        assertTrue(texts.contains("1 $online"))
    }
}
