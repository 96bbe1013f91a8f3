package com.jalneto.videoChat

import android.view.inputmethod.EditorInfo
import chat.ometv.dating.AppHost
import com.evneren.GlobalConstants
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
 * In a dialog the typed text goes out as CHT (send button and IME done), the partner's CHT
 * shows in the chat list, a blank message shakes the field, an emoji tap sends the emoji, and the
 * translate switch sends UDD; with the STT token and a partner asking for German, the message goes
 * through the translator and is sent with its translation.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoChatTextTest {
    private var peer: VideoChatPeer? = null

    @After fun stop() {
        peer?.close()
        StubServer.stop()
    }

    @Test fun chatMessagesGoBothWays() {
        val activity = VideoChatScreen.open("vk-token-text")
        val peer = VideoChatPeer("vk-token-text-partner", "{\"translate\":false,\"language\":\"de\"}").also { this.peer = it }
        val begin = VideoChatScreen.pair(activity, peer)
        val pairId = begin.get("PairId").asLong
        val fragment = VideoChatScreen.fragment(activity)
        val cube = fragment.cubeLayout
        val input = cube.inputFieldWithButtons

        cube.bottomView.startTextButton.performClick()
        AppHost.idle(300)
        input.inputEditText.setText("Hi there")
        input.sendMessageImageButton.performClick()
        val chat = peer.await("CHT")
        assertEquals("Hi there", chat.get("Text").asString)
        assertEquals(pairId, chat.get("PairId").asLong)
        assertEquals("", input.inputEditText.text.toString())

        // A word of the bad-words list: the server is told (SUT) before the message goes out.
        input.inputEditText.setText("you idiot")
        input.sendMessageImageButton.performClick()
        peer.await("CHT")
        assertEquals(1, StubServer.explicitNotes())

        input.inputEditText.setText("Second line")
        input.inputEditText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("Second line", peer.await("CHT").get("Text").asString)

        input.inputEditText.setText("   ")
        input.sendMessageImageButton.performClick()
        assertNotNull("a blank message shakes the field", input.inputEditText.animation)

        peer.send("CHT{\"Text\":\"Hallo du\",\"PairId\":$pairId}")
        val texts = VideoChatScreen.waitForTexts(activity) { t -> t.any { "Hallo du" in it } }
        assertTrue(texts.toString(), texts.any { "Hallo du" in it })
        assertTrue("the partner's line has room for its text", VideoChatScreen.shownText(cube, "Hallo du").width > 0)

        val emoji = GlobalConstants.ui.defaultEmojis[2]
        VideoChatScreen.tapText(cube.bottomView, emoji)
        assertEquals(emoji, peer.await("CHT").get("Text").asString)

        // Translation on: the partner learns it (UDD), and the next message is sent translated.
        cube.translateLangSwitcher.performClick()
        val udd = peer.await("UDD")
        assertTrue(udd.toString(), udd.get("Data").asString.contains("\"translate\":true"))
        input.inputEditText.setText("Good morning")
        input.sendMessageImageButton.performClick()
        assertEquals("Good morning\n[de] Good morning", peer.await("CHT").get("Text").asString)
    }
}
