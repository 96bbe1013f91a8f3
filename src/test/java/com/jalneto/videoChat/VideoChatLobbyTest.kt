package com.jalneto.videoChat

import android.view.View
import chat.ometv.dating.R
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.util.Locale

/**
 * Job 1: a signed-in user with the camera, microphone and phone-state permissions granted opens the
 * app on the video chat tab; it registers and logs in at the lobby socket, opens the messaging socket
 * with the ticket, and after LGR shows the welcome message and the online counter (PUS).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoChatLobbyTest {
    @After fun stop() = StubServer.stop()

    @Test fun openingTheTabLogsInAndShowsTheWelcome() {
        val activity = VideoChatScreen.open("vk-token-lobby")
        val welcome = activity.getString(R.string.videochat_welcome_message)
        val online = "1 " + activity.getString(R.string.users_online).lowercase(Locale.ROOT)
        val texts = VideoChatScreen.waitForTexts(activity) { t -> t.any { welcome in it } && online in t }
        assertTrue(texts.toString(), texts.any { welcome in it })
        assertTrue(texts.toString(), online in texts)
        // The lobby's progress bar is gone (the cube is let go).
        assertNotEquals(View.VISIBLE, VideoChatScreen.fragment(activity).cubeLayout.progressBar.visibility)
    }
}
