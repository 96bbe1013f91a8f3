package com.jalneto.videoChat

import android.view.View
import chat.ometv.dating.AppHost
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
 * A signed-in user opens the app on the video chat tab and, asked again after refusing,
 * allows the camera, microphone and phone state; it registers and logs in at the lobby socket, opens the messaging socket
 * with the ticket, and after LGR shows the welcome message and the online counter (PUS).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoChatLobbyTest {
    @After fun stop() = StubServer.stop()

    @Test fun openingTheTabLogsInAndShowsTheWelcome() {
        // The first time (notifications were allowed before), the tab asks for the camera, microphone
        // and phone state. The user first refuses for good: a dialog says to enable them in the
        // settings, and its other button asks again; then the user allows them.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
            .grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val activity = VideoChatScreen.open("vk-token-lobby", granted = false)
        var asked: Any? = null
        fun answer(result: Int) {
            val request = org.robolectric.Shadows.shadowOf(activity).lastRequestedPermission
            assertTrue(request !== asked && android.Manifest.permission.CAMERA in request.requestedPermissions)
            asked = request
            // As the system's permission screen answers (which also ends the request in flight).
            val answer = android.content.Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
            org.robolectric.Shadows.shadowOf(activity).internalCallDispatchActivityResult(
                "@android:requestPermissions:", request.requestCode, android.app.Activity.RESULT_OK, answer)
            AppHost.idle(500)
        }
        answer(android.content.pm.PackageManager.PERMISSION_DENIED)
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        // It names the refused permission in place of the template's placeholder.
        val message = org.robolectric.Shadows.shadowOf(dialog).message.toString()
        val toSettings = activity.getString(R.string.dlia_vkliuchieniia_nazhmitie_nastroiki_prilozhieniia_nizhie_i_aktiviruitie_percent_s_v_mieniu_razrieshieniia).substringBefore("[[%s]]")
        assertTrue(message, message.startsWith(toSettings) && listOf(R.string.kamiera, R.string.mikrofon, R.string.tieliefon).any { activity.getString(it) in message })
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.idle(500)
        VideoChatScreen.grantChatPermissions()
        answer(android.content.pm.PackageManager.PERMISSION_GRANTED)
        val welcome = activity.getString(R.string.videochat_welcome_message)
        val online = "1 " + activity.getString(R.string.users_online).lowercase(Locale.ROOT)
        val texts = VideoChatScreen.waitForTexts(activity) { t -> t.any { welcome in it } && online in t }
        assertTrue(texts.toString(), texts.any { welcome in it })
        assertTrue(texts.toString(), online in texts)
        // The lobby's progress bar is gone (the cube is let go).
        assertNotEquals(View.VISIBLE, VideoChatScreen.fragment(activity).cubeLayout.progressBar.visibility)
    }
}
