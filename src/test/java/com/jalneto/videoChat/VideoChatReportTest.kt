package com.jalneto.videoChat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * Once the partner's video shows, the report button opens the report overlay with the
 * partner's snapshot; Cancel hides it; the "Report abuse" row of the connected message opens it
 * again, and Report sends REU for the current pair (the stand-in asks the partner for its frame,
 * GPP) and NXT (the partner's dialog ends).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoChatReportTest {
    private var peer: VideoChatPeer? = null

    @After fun stop() {
        peer?.close()
        StubServer.stop()
    }

    @Test fun reportingThePartner() {
        val activity = VideoChatScreen.open("vk-token-report")
        val peer = VideoChatPeer("vk-token-reported").also { this.peer = it }
        val pairId = VideoChatScreen.pair(activity, peer).get("PairId").asLong
        peer.await("ICE")
        val cube = VideoChatScreen.fragment(activity).cubeLayout
        val end = System.currentTimeMillis() + 10000
        while (!cube.firstFrameRendered() && System.currentTimeMillis() < end) peer.sendFrames(300)
        assertTrue("the partner's video shows", cube.firstFrameRendered())
        VideoChatScreen.frames(activity, 500)

        VideoChatScreen.touch(cube.reportAbuseButton)
        AppHost.idle(500)
        val overlay = cube.reportAbuseView
        assertEquals(View.VISIBLE, overlay.visibility)
        val snapshots = overlay.findViewById<RecyclerView>(R.id.report_pager_view)
        assertTrue(snapshots.adapter!!.itemCount >= 1)
        VideoChatScreen.touch(overlay.findViewById(R.id.cancelAbuseButton))
        AppHost.idle(500)
        assertEquals(View.GONE, overlay.visibility)

        VideoChatScreen.tapText(cube, activity.getString(R.string.report_abuse).replaceFirstChar { it.uppercase() })
        AppHost.idle(500)
        assertEquals(View.VISIBLE, overlay.visibility)
        VideoChatScreen.touch(overlay.findViewById(R.id.okAbuseButton))
        assertEquals(pairId, peer.await("GPP").get("PairId").asLong)
        peer.await("END")
        assertFalse(overlay.isVisible)
    }
}
