package app.data2

import chat.ometv.dating.AppHost
import chat.ometv.dating.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The chat socket that sign-in connects reaches the stand-in's cable and is subscribed. */
@RunWith(RobolectricTestRunner::class)
class ChatSocketClientTest {
    @After fun stop() = StubServer.stop()

    @Test fun signInConnectsTheChatSocket() {
        AppHost.start()
        AppHost.signIn("socket")
        val client = MainApplication.instance.socketMessagesRepository as ChatSocketClient
        val end = System.currentTimeMillis() + 15_000
        while (client.connectionState != ConnectionState.CONNECTED && System.currentTimeMillis() < end) AppHost.idle(100)
        assertEquals(ConnectionState.CONNECTED, client.connectionState)
    }
}
