/*
 * Checks that a message another user sent through the server before the messages tab opened shows
 * in the chat list, with the sender's name and the text.
 */
package com.jalneto.socialNetwork.messages.chatlist

import chat.ometv.dating.AppHost
import com.jalneto.socialNetwork.messages.OtherUser
import com.jalneto.socialNetwork.messages.startFresh
import com.jalneto.socialNetwork.messages.closeApp
import com.jalneto.socialNetwork.messages.launcher
import com.jalneto.socialNetwork.messages.openMessagesTab
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatListTest {
    @After fun stop() = closeApp()

    /** Another user's message shows up in the messages tab as a chat with the sender's name and the text. */
    @Test fun messagesTabListsTheChatsFromTheServer() {
        startFresh()
        // The launcher is started before the sign-in, and openMessagesTab adds the tab's root
        // fragment into this same activity.
        val activity = launcher()
        val me = AppHost.signIn("ann-token")
        val bob = OtherUser.create("bob-token", "Bob")
        bob.send(me.userId, "Hello Ann")
        openMessagesTab(activity)
        val texts = AppHost.visibleTexts(activity)
        // The screenshot is only written for inspection; the assertions rest on the visible texts
        // alone.
        AppHost.screenshot(activity, File("target/messages/chatlist.png"))
        println("Visible texts: $texts")
        assertTrue(texts.contains("Bob"))
        assertTrue(texts.contains("Hello Ann"))
    }
}
