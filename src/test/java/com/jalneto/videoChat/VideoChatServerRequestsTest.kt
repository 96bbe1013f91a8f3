package com.jalneto.videoChat

import android.hardware.Camera
import android.view.View
import chat.ometv.dating.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import stubserver.StubServer

/**
 * Job 7 (server requests and overlays): at a new pair the stand-in asks for a camera frame (GEP);
 * the app runs face detection on its local frame and sends PIC; with nobody in front of the camera
 * the stand-in answers NTF, and the app stops and shows the "are you there?" overlay.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoChatServerRequestsTest {
    private var peer: VideoChatPeer? = null

    @After fun stop() {
        peer?.close()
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
    }
}
