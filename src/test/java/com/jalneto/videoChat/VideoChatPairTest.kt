package com.jalneto.videoChat

import android.view.KeyEvent
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * Swiping to the next page sends NXT; the stand-in pairs the app with a waiting peer, whose
 * offer (WRD) and candidates (ICE) the app answers through its StreamManager, showing "connection
 * established" with the partner's country and the partner's video track on the remote renderer.
 * When the partner leaves (END) the app moves on to the next partner by itself; swiping back sends
 * DEA, which ends the peer's dialog. A headset's next key moves on as the swipe does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoChatPairTest {
    private var peer: VideoChatPeer? = null

    @After fun stop() {
        peer?.close()
        StubServer.stop()
    }

    @Test fun swipingPairsWithAPartnerAndBack() {
        val activity = VideoChatScreen.open("vk-token-pair")
        val welcome = activity.getString(R.string.videochat_welcome_message)
        VideoChatScreen.waitForTexts(activity) { t -> t.any { welcome in it } }
        val peer = VideoChatPeer("vk-token-partner").also { this.peer = it }
        peer.send("NXT{}")
        val fragment = VideoChatScreen.fragment(activity)

        fragment.swipeCube(toNext = true)
        val begin = peer.await("BGD")
        assertTrue(begin.get("Master").asBoolean)
        // The app's answer to the peer's offer.
        peer.await("WRD")
        val established = activity.getString(R.string.connection_established)
        val texts = VideoChatScreen.waitForTexts(activity) { t -> t.any { established in it && "United States" in it } }
        assertTrue(texts.toString(), texts.any { established in it && "United States" in it })
        AppHost.idle(1000)
        // The partner's video track reached the app's peer connection, with a remote renderer for it.
        assertEquals("peer-video", fragment.output.streamManager().currentRemoteVideoTrack?.id())
        assertNotNull(fragment.cubeLayout.remoteRender)

        // The partner moves on: the app gets END and searches again, so the two meet once more.
        peer.send("NXT{}")
        VideoChatScreen.frames(activity, 3000)
        val again = peer.await("BGD")
        assertTrue(again.get("PairId").asLong > begin.get("PairId").asLong)
        peer.await("WRD")

        // A headset's "next" key does what the swipe does: the app leaves for the next partner
        // (once the cube has settled on the partner's page).
        VideoChatScreen.frames(activity, 1500)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT))
        VideoChatScreen.frames(activity, 3000)
        peer.await("END")
        peer.send("NXT{}")
        assertTrue(peer.await("BGD").get("PairId").asLong > again.get("PairId").asLong)
        peer.await("WRD")

        // Back to the start page: DEA ends the peer's dialog.
        fragment.swipeCube(toNext = false)
        peer.await("END")
        assertEquals(0, fragment.cubeLayout.cube.currentItem)
    }
}
