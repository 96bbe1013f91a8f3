package com.jalneto.videoChat

import android.os.Looper
import android.view.View
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.time.Duration

/**
 * Three partners report the user, the stand-in bans and kicks it (KCK), and the next lobby
 * ticket carries the ban: the ban views show the picture, the ID, the reason and the countdown, and
 * the bar is locked; the ban picture is the frame the app sent when asked (GPP -> PPI). "Remove ban" starts the Play Billing purchase, which is never paid here, so the
 * ban stays; when the countdown ends the app logs in again (and gets the ban's new countdown).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoChatBanTest {
    private val peers = mutableListOf<VideoChatPeer>()

    @After fun stop() {
        peers.forEach { it.close() }
        StubServer.stop()
    }

    @Test fun threeReportsBanTheUser() {
        val activity = VideoChatScreen.open("vk-token-banned")
        val welcome = activity.getString(R.string.videochat_welcome_message)
        VideoChatScreen.waitForTexts(activity) { t -> t.any { welcome in it } }
        val fragment = VideoChatScreen.fragment(activity)
        fragment.swipeCube(toNext = true)
        for (i in 1..3) {
            val reporter = VideoChatPeer("vk-token-reporter-$i").also { peers += it }
            reporter.send("NXT{}")
            val pairId = reporter.await("BGD").get("PairId").asLong
            // The app's offer, answered: the two are connected when the reporter reports.
            reporter.await("WRD")
            VideoChatScreen.waitForTexts(activity) { t -> t.any { activity.getString(R.string.connection_established) in it } }
            // The reporter's camera shows; the stand-in asks the app for its view of it (GPP) and
            // keeps the frame the app answers with (PPI) as the ban picture.
            reporter.sendFrames(1000)
            reporter.send("REU{\"PairId\":$pairId}")
            reporter.sendFrames(1500)
            reporter.send("DEA{}")
            // The app moves on to the next partner by itself.
            VideoChatScreen.frames(activity, 2500)
        }
        val cube = fragment.cubeLayout
        val texts = VideoChatScreen.waitForTexts(activity) { t -> t.any { it.startsWith("ID: ") } }
        assertTrue(texts.toString(), texts.any { it.startsWith("ID: ") })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.topBanLayout).visibility)
        assertEquals(View.VISIBLE, cube.bottomBanView.visibility)
        assertTrue(texts.toString(), texts.any { activity.getString(R.string.Duration) in it })
        assertTrue(activity.bottomNavBar.bottomNavigationIsLocked)
        // The ban picture is the reporter's frame the app sent: a bright block in the middle.
        val picture = (VideoChatScreen.images(activity.findViewById(R.id.banImageView))
            .first { it.drawable is android.graphics.drawable.BitmapDrawable }.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        assertTrue(android.graphics.Color.red(picture.getPixel(picture.width / 2, picture.height / 2)) > 150)
        assertEquals(0, cube.cube.currentItem)

        // Remove ban: the store is asked for the purchase (the billing helper reports to the video
        // chat now), which does not go through, and the ban stays.
        val helper = chat.ometv.dating.MainApplication.billingApi.billingHelper
        val purchaseListener = { helper.javaClass.getDeclaredField("currentInAppBillingApiInterface").apply { isAccessible = true }.get(helper) }
        val before = purchaseListener()
        VideoChatScreen.touch(cube.bottomBanView.findViewById(R.id.unbanButton))
        AppHost.idle(2000)
        assertTrue(purchaseListener() !== before)
        assertEquals(View.VISIBLE, cube.bottomBanView.visibility)

        // The countdown runs out (the stand-in's ban lasts a day): the app logs in again and the
        // still banned user gets a fresh countdown.
        val durationView = cube.bottomBanView.findViewById<android.widget.TextView>(R.id.durationTextView)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24))
        val after = VideoChatScreen.waitForTexts(activity) { t -> t.any { "23:59" in it } }
        assertTrue(after.toString() + durationView.text, durationView.text.contains("23:59"))
    }
}
