package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.ui.semantics.SemanticsActions
import chat.ometv.dating.AppHost
import com.jalneto.socialNetwork.messages.OtherUser
import com.jalneto.socialNetwork.messages.startFresh
import com.jalneto.socialNetwork.messages.closeApp
import com.jalneto.socialNetwork.userProfile.composeNodes
import com.jalneto.socialNetwork.messages.openMainOnMessages
import com.jalneto.common.usersList.tapText
import com.jalneto.socialNetwork.messages.typeText
import org.junit.After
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
class ConversationSendTest {
    @After fun stop() = closeApp()

    /** A tap on a chat opens the conversation with its history under its day; a typed reply reaches the other user. */
    @Test fun tappedChatShowsHistoryAndSendsTheReply() {
        startFresh()
        val me = AppHost.signIn("ann-token")
        val bob = OtherUser.create("bob-token", "Bob")
        bob.send(me.userId, "Hello Ann")
        val activity = openMainOnMessages()
        tapText(activity, "Bob")
        AppHost.idle(3000)
        typeText(activity, "Hi Bob")
        AppHost.idle(500)
        // The send button is the input row's last tap target.
        composeNodes(activity).last { it.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle(3000)
        val texts = AppHost.visibleTexts(activity)
        AppHost.screenshot(activity, File("target/messages/conversation.png"))
        println("Visible texts: $texts")
        val history = bob.history(me.userId).getAsJsonArray("messages").map { it.asJsonObject.get("content").asString }
        assertTrue(history.toString(), "Hi Bob" in history)
        assertTrue(texts.toString(), texts.containsAll(listOf("Today", "Hello Ann", "Hi Bob")))
    }
}
