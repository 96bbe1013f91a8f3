package com.jalneto.videoChat

import android.content.Intent
import android.hardware.Camera
import android.view.View
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.utils.SharedPreferencesManager
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import stubserver.StubServer

/**
 * Job 7 (server requests and overlays): at a new pair the stand-in asks for a camera frame (GEP);
 * the app runs face detection on its local frame and sends PIC; with nobody in front of the camera
 * the stand-in answers NTF, and the app stops and shows the "are you there?" overlay. When the same
 * account logs in to the chat elsewhere, the stand-in's ICL brings the app back to the start page
 * with the "logged in on another device" error; once the origin requires an update, the next ticket
 * (the user back in the app) shows the update screen, whose button opens the store page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoChatServerRequestsTest {
    private var peer: VideoChatPeer? = null
    private val extra = mutableListOf<VideoChatPeer>()

    @After fun stop() {
        peer?.close()
        extra.forEach { it.close() }
        StubServer.stop()
    }

    @Test fun anEmptyCameraFrameAsksAreYouThere() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val activity = VideoChatScreen.open("vk-token-nobody")
        val fragment = VideoChatScreen.fragment(activity)
        val peer = VideoChatPeer("vk-token-somebody").also { this.peer = it }
        VideoChatScreen.pair(activity, peer)
        // The camera sees an empty dark room.
        val overlay = fragment.cubeLayout.areYouThereView
        val end = System.currentTimeMillis() + 15000
        while (overlay.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            VideoChatScreen.cameraFrames(fragment, 500, face = false)
        }
        assertEquals(View.VISIBLE, overlay.visibility)
        AppHost.idle(500)

        // The same account logs in to the chat elsewhere: the stand-in sends ICL and the app says so.
        val registration = SharedPreferencesManager(activity).fetchLobbyRegistrationString()!!
        VideoChatPeer(null, sameAccount = SocialNetworkCurrentUser.session.data!! to registration).also { extra += it }
        val elsewhere = activity.getString(R.string.etot_polzovatiel_uzhie_zaloghinien_v_chatie_na_drughom_ustroistvie)
        val texts = VideoChatScreen.waitForTexts(activity) { t -> elsewhere in t }
        assertTrue(texts.toString(), elsewhere in texts)
        assertEquals(0, fragment.cubeLayout.cube.currentItem)

        // Meanwhile the origin requires an update: back in the app, the next ticket shows the
        // update screen, whose button opens the store page.
        StubServer.requireUpdate(1, 0, "https://store.example/app")
        VideoChatScreen.controller!!.pause()
        AppHost.idle(500)
        VideoChatScreen.controller!!.resume()
        val updateView = fragment.view!!.findViewById<View>(R.id.updateAppView)
        val until = System.currentTimeMillis() + 15000
        while (updateView.visibility != View.VISIBLE && System.currentTimeMillis() < until) AppHost.idle(300)
        assertEquals(View.VISIBLE, updateView.visibility)
        updateView.findViewById<View>(R.id.updateButton).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://store.example/app", store.dataString)
    }
}
