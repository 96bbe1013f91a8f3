/*
 * Checks that messages Bob sends over REST while the app is open reach Ann's app through the chat
 * socket. The test waits for the socket to connect, then checks the chat list, the bottom bar's
 * unread count and the open conversation. Finally it reads Bob's history from the server to see
 * that the shown messages were marked read there.
 */
package com.jalneto.socialNetwork.messages.live

import app.data2.ChatSocketClient
import app.data2.ConnectionState
import chat.ometv.dating.AppHost
import chat.ometv.dating.MainApplication
import com.jalneto.socialNetwork.messages.OtherUser
import com.jalneto.socialNetwork.messages.startFresh
import com.jalneto.socialNetwork.messages.closeApp
import com.jalneto.socialNetwork.messages.openMainOnMessages
import com.jalneto.common.usersList.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LiveMessagesTest {
    @After fun stop() = closeApp()

    /**
     * Messages another user sends while the app is open come over the chat socket: into the chat
     * list with the unread badge raised, and into the open conversation, which marks them read.
     */
    @Test fun socketMessagesReachTheListTheBadgeAndTheOpenConversation() {
        startFresh()
        val me = AppHost.signIn("ann-token")
        val bob = OtherUser.create("bob-token", "Bob")
        bob.send(me.userId, "Hello Ann")
        val activity = openMainOnMessages()
        val socket = MainApplication.instance.socketMessagesRepository as ChatSocketClient
        // The socket connects asynchronously. The loop polls for up to 15 seconds of wall time,
        // idling in 100 ms steps; if it never connects, the loop just ends and the asserts below
        // fail.
        val end = System.currentTimeMillis() + 15_000
        while (socket.connectionState != ConnectionState.CONNECTED && System.currentTimeMillis() < end) AppHost.idle(100)
        // The badge shows the one unread message Bob sent before the app opened.
        assertEquals("1", activity.bottomNavBar.newMessagesCountTextView.text.toString())

        bob.send(me.userId, "Are you there?")
        AppHost.idle(3000)
        val listTexts = AppHost.visibleTexts(activity)
        println("List texts: $listTexts")
        assertTrue(listTexts.toString(), "Are you there?" in listTexts)
        // The second message raises the count to "2" without reopening the tab, so it came in over
        // the socket.
        assertEquals("2", activity.bottomNavBar.newMessagesCountTextView.text.toString())

        tapText(activity, "Bob")
        AppHost.idle(3000)
        bob.send(me.userId, "Still here")
        AppHost.idle(3000)
        val texts = AppHost.visibleTexts(activity)
        AppHost.screenshot(activity, File("target/messages/live.png"))
        println("Conversation texts: $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Hello Ann", "Are you there?", "Still here")))
        // The server's "new" flag on each message; an empty list means reading in the open
        // conversation reached the server.
        val unread = bob.history(me.userId).getAsJsonArray("messages").map { it.asJsonObject }.filter { it.get("new").asBoolean }
        assertTrue(unread.toString(), unread.isEmpty())
    }
}
