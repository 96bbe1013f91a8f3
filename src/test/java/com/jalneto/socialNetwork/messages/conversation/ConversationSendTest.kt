package com.jalneto.socialNetwork.messages.conversation

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import chat.ometv.dating.R
import chat.ometv.dating.AppHost
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.messages.OtherUser
import com.pelveZa.session.SessionUserData
import com.jalneto.socialNetwork.messages.startFresh
import com.jalneto.socialNetwork.messages.closeApp
import com.jalneto.socialNetwork.userProfile.composeNodes
import com.jalneto.socialNetwork.messages.openMainOnMessages
import com.jalneto.common.usersList.clickables
import com.jalneto.common.usersList.tapShown
import com.jalneto.common.usersList.tapText
import com.jalneto.socialNetwork.messages.typeText
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ConversationSendTest {
    @After fun stop() = closeApp()

    /** Ann signed in and Bob on the server; then [before] runs, and Bob's conversation opens by a tap on his chat. */
    private fun openChatWithBob(
        before: (me: SessionUserData, bob: OtherUser) -> Unit = { me, bob -> bob.send(me.userId, "Hello Ann") },
    ): Triple<MainActivity, SessionUserData, OtherUser> {
        startFresh()
        val me = AppHost.signIn("ann-token")
        val bob = OtherUser.create("bob-token", "Bob")
        before(me, bob)
        return Triple(openMainOnMessages().also { tapText(it, "Bob"); AppHost.idle(3000) }, me, bob)
    }

    /** A tap on a chat opens the conversation with its history under its day; a typed reply reaches the other user. */
    @Test fun tappedChatShowsHistoryAndSendsTheReply() {
        val (activity, me, bob) = openChatWithBob()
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

    /** Deleting an own message from its long-press sheet: a confirmed one stays gone, one the server refuses comes back. */
    @Test fun aDeletedMessageStaysGoneAndARefusedDeletionBringsItBack() {
        var gone = 0L
        val (activity, me, _) = openChatWithBob { me, bob ->
            fun sendToBob(text: String) = AppHost.call("POST", AppHost.socialUrl() + "users/${me.userId}/interlocutors/${bob.id}/messages",
                me.token, mapOf("text" to text, "requestId" to "r-$text"))
            sendToBob("Hi Bob")
            // A second message, deleted on the server later (from another device), so deleting it here is refused.
            gone = com.google.gson.JsonParser.parseString(sendToBob("Bye Bob")).asJsonObject.get("id").asLong
        }
        AppHost.call("DELETE", AppHost.socialUrl() + "messages/$gone", me.token, null)
        fun delete(text: String) {
            composeNodes(activity).last { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
                .config[SemanticsActions.OnLongClick].action!!.invoke()
            AppHost.idle(500)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.topItemLayout).performClick()
            AppHost.idle(3000)
        }
        delete("Hi Bob")
        assertFalse(AppHost.visibleTexts(activity).toString(), "Hi Bob" in AppHost.visibleTexts(activity))
        delete("Bye Bob")
        assertTrue(AppHost.visibleTexts(activity).toString(), "Bye Bob" in AppHost.visibleTexts(activity))
    }

    /** Blocking from the conversation's menu, when the server refuses it (the other user left), shows an error. */
    @Test fun aRefusedBlockFromTheMenuShowsAnError() {
        val (activity, _, bob) = openChatWithBob()
        AppHost.call("DELETE", AppHost.socialUrl() + "users/${bob.id}", bob.token, null)
        // The menu is the conversation bar's right-most button.
        tapShown(activity, clickables(activity).map { it.second }.filter { it.boundsInWindow.top < 300 }.maxBy { it.boundsInWindow.right })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.midItemLayout).performClick()
        AppHost.idle(3000)
        val texts = AppHost.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { it.startsWith("An error occurred") })
    }
}
