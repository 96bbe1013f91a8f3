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
import android.telephony.TelephonyManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelveZa.videochat.VideoChatUser
import org.robolectric.RuntimeEnvironment
import org.webrtc.*
import java.util.concurrent.atomic.AtomicInteger

/**
 * At a new pair the stand-in asks for a camera frame (GEP);
 * the app runs face detection on its local frame and sends PIC; with nobody in front of the camera
 * the stand-in answers NTF, and the app stops and shows the "are you there?" overlay, whose OK
 * (once its countdown ends) brings back the start screen. When the same
 * account logs in to the chat elsewhere, the stand-in's ICL brings the app back to the start page
 * with the "logged in on another device" error; once the origin requires an update, the next ticket
 * (the user back in the app) shows the update screen, whose button opens the store page.
 * An admin's OBS gets the camera through a second, unseen peer connection; a ticket that asks for the
 * VPN and geo checks gets the probe's result (UED vpn) and the SIM country, after which the user
 * logs in again with that country.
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
        // Its OK, once the countdown has run out, takes the user back to the start screen.
        val ok = overlay.findViewById<View>(R.id.okButton)
        com.jalneto.login.LoginFlow.waitFor(15000) { ok.isEnabled }
        // The cube turns back to the start page, frame by frame as the display draws it.
        VideoChatScreen.frames(activity, 1000)
        VideoChatScreen.touch(ok)
        assertEquals(View.GONE, overlay.visibility)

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
        VideoChatScreen.touch(updateView.findViewById(R.id.updateButton))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://store.example/app", store.dataString)
    }

    @Test fun anAdminWatchesTheCameraUnseen() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val activity = VideoChatScreen.open("vk-token-watched")
        val fragment = VideoChatScreen.fragment(activity)
        val welcome = activity.getString(R.string.videochat_welcome_message)
        VideoChatScreen.waitForTexts(activity) { t -> t.any { welcome in it } }
        val lobbyUserId = JsonParser.parseString(SharedPreferencesManager(activity).fetchLobbyRegistrationString()).asJsonObject.get("UserId").asString

        // The admin (id 7) offers a connection that only receives, and counts the frames it gets.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(null).createInitializationOptions())
        val factory = PeerConnectionFactory.builder().createPeerConnectionFactory()
        val frames = AtomicInteger()
        lateinit var admin: PeerConnection
        // The admin's candidates go out once the app's answer is in: the app needs its description first.
        val candidates = java.util.concurrent.CopyOnWriteArrayList<String>()
        val sdp = object : SdpObserver {
            override fun onCreateSuccess(description: SessionDescription) {
                admin.setLocalDescription(this, description)
                val data = JsonObject().apply { add("description", JsonObject().apply {
                    addProperty("sdp", description.description); addProperty("type", description.type.canonicalForm()) }) }
                StubServer.toObserved(7, "OWD" + JsonObject().apply { add("Data", data); addProperty("Id", 7) })
            }
            override fun onSetSuccess() {}
            override fun onCreateFailure(error: String) = error(error)
            override fun onSetFailure(error: String) = error(error)
        }
        admin = factory.createPeerConnection(PeerConnection.RTCConfiguration(emptyList()), peerObserver({ candidate ->
            val data = JsonObject().apply {
                addProperty("sdpMid", candidate.sdpMid); addProperty("sdpMLineIndex", candidate.sdpMLineIndex); addProperty("candidate", candidate.sdp) }
            candidates += "OIC" + JsonObject().apply { add("Data", data); addProperty("PairId", 7) }
        }) { receiver -> (receiver.track() as? VideoTrack)?.addSink { frames.incrementAndGet() } })!!
        // The app's answer (OWD) and candidates (OIC) for the admin come back through the stand-in.
        assertTrue(StubServer.observe(lobbyUserId, 7) { code, json ->
            val payload = JsonParser.parseString(json).asJsonObject.getAsJsonObject("Data")
            if (code == "OWD") {
                val description = payload.getAsJsonObject("description")
                admin.setRemoteDescription(sdp, SessionDescription(SessionDescription.Type.fromCanonicalForm(description.get("type").asString), description.get("sdp").asString))
                candidates.forEach { StubServer.toObserved(7, it) }
            } else {
                admin.addIceCandidate(IceCandidate(payload.get("sdpMid").asString, payload.get("sdpMLineIndex").asInt, payload.get("candidate").asString))
            }
        })
        admin.createOffer(sdp, MediaConstraints())
        val watched = { fragment.output.streamManager().adminPeerConnection?.iceConnectionState() }
        val end = System.currentTimeMillis() + 15000
        while ((frames.get() == 0 || watched() != PeerConnection.IceConnectionState.CONNECTED) && System.currentTimeMillis() < end) {
            VideoChatScreen.cameraFrames(fragment, 300, face = true)
        }
        assertTrue("the admin gets the camera", frames.get() > 0)
        // The app's side has the admin's candidates too.
        assertEquals(PeerConnection.IceConnectionState.CONNECTED, watched())
        // Nothing of it shows: the user is still on the start page, with no partner.
        assertEquals(0, fragment.cubeLayout.cube.currentItem)
        assertTrue(activity.getString(R.string.connection_established) !in AppHost.visibleTexts(activity).joinToString())
        admin.dispose()
        factory.dispose()
    }

    @Test fun aTicketAsksForTheVpnProbeAndTheSimCountry() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).setSimCountryIso("de")
        // The server doubts the address's country: the ticket asks for the checks.
        val activity = VideoChatScreen.open("vk-token-travelling") { StubServer.checkLocation(true, true) }
        val lobbyUserId = JsonParser.parseString(SharedPreferencesManager(activity).fetchLobbyRegistrationString()).asJsonObject.get("UserId").asString
        // The probe image loads (vpn 1); the SIM says DE: the profile takes it and the user logs in again.
        val end = System.currentTimeMillis() + 15000
        while (VideoChatUser.videoChatData.loginTicketData?.countryCode != "DE" && System.currentTimeMillis() < end) AppHost.idle(300)
        assertEquals("DE", VideoChatUser.videoChatData.loginTicketData?.countryCode)
        assertEquals(1, StubServer.reportedVpn(lobbyUserId))
    }
}
