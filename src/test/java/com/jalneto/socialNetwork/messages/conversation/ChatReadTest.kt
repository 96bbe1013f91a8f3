/*
 * Bob sends Ann two messages, Ann opens his chat from the messages tab and goes back, and the test
 * checks that his row in the list shows no unread count.
 */
package com.jalneto.socialNetwork.messages.conversation

import chat.ometv.dating.AppHost
import com.jalneto.socialNetwork.messages.OtherUser
import com.jalneto.socialNetwork.messages.startFresh
import com.jalneto.socialNetwork.messages.closeApp
import com.jalneto.socialNetwork.messages.openMainOnMessages
import com.jalneto.common.usersList.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ChatReadTest {
    @After fun stop() = closeApp()

    /** A chat read in the conversation shows no unread count in the list afterwards, and the badge is gone. */
    @Test fun readingAChatClearsItsUnreadCount() {
        startFresh()
        val me = AppHost.signIn("ann-token")
        val bob = OtherUser.create("bob-token", "Bob")
        bob.send(me.userId, "Hello Ann")
        bob.send(me.userId, "Are you there?")
        val activity = openMainOnMessages()
        tapText(activity, "Bob")
        AppHost.idle(3000)
        // Back leaves the conversation and returns to the chat list, which is read again below.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle(3000)
        val texts = AppHost.visibleTexts(activity)
        // dropWhile skips everything above Bob's row. The expected list is exactly his name and
        // last text, so any count shown after the name, such as a "2", makes the lists differ.
        assertEquals(texts.toString(), listOf("Bob", "Are you there?"), texts.dropWhile { it != "Bob" })
    }
}
