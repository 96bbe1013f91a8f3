/*
 * Drives LobbyLoginWorker with JSON tickets fed straight into onSuccess and records each handler
 * callback as a short string. This way every branch shows up as the ordered list of calls it made.
 * Shared MessagingState flags show the side effects. These are loggedInToLobby for the ban and the
 * IB ticket, and the one-shot ignore flag for the tickets that log in again later. The
 * force-register test swaps the remote video chat features for one run. It restores them in
 * finally so other tests see the original model.
 */
package com.jalneto.login

import android.graphics.Bitmap
import android.util.Base64
import chat.ometv.dating.AppHost
import com.jalneto.videoChat.SocialLoginState
import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingState
import com.pelveZa.videochat.BanModel
import com.service.FirebaseRemoteConfigService
import com.service.VideochatFeaturesModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

/** The lobby's login ticket, each branch of processTicket leading where the code sends it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LobbyLoginWorkerTest {
    /**
     * Filled by the handler in call order; ticket() clears it before each feed, so each result
     * holds one ticket's calls only.
     */
    private val calls = mutableListOf<String>()
    private var ban: BanModel? = null
    /**
     * Each override only records a tag and its arguments. The ban callback also keeps the model so
     * its picture and id can be checked.
     */
    private val handler = object : LobbyLoginWorker.Handler {
        override fun onOnline(online: Long, status: OnlineStatus) { calls += "online $online $status" }
        override fun connectToChatServer(url: String) { calls += "chat $url" }
        override fun onRequireSocialLogin() { calls += "social" }
        override fun onUserLoginSuccessWith(banModel: BanModel) { calls += "ban"; ban = banModel }
        override fun onUserLoginSuccessWithUpdateView() { calls += "update" }
        override fun onUserLoginFailed(errorDescription: String, socialLoginState: SocialLoginState) { calls += "failed" }
    }
    private val state = MessagingState()
    private val worker = LobbyLoginWorker(RuntimeEnvironment.getApplication(), handler, state)

    /**
     * Runs onSuccess synchronously and returns a copy, since the next ticket clears the shared
     * list.
     */
    private fun ticket(json: String): List<String> {
        calls.clear()
        worker.onSuccess(json)
        return calls.toList()
    }

    /** A relogin runs performLobbyLogin later; the one-shot ignore flag shows it ran without a socket. */
    private fun reloginRuns(json: String): Boolean {
        // Set before the feed; reloginRuns returns true only if the ticket made no direct calls
        // and the flag is cleared after 2500 ms of idling.
        state.isRequireIgnoreNextLoginToLobby = true
        val direct = ticket(json)
        AppHost.idle(2500)
        return direct.isEmpty() && !state.isRequireIgnoreNextLoginToLobby
    }

    @Test fun ticketBranches() {
        // With ChatAddr and Online, the worker reports the count as REAL and then connects to the
        // given chat address, in that order.
        assertEquals(listOf("online 1234 REAL", "chat ws://lobby/chat"), ticket("""{"ChatAddr":"ws://lobby/chat","Online":1234}"""))
        // This ticket has PerOriginData with a minVersionCode of 999999999, and it yields only the
        // update callback, with no online count and no chat connection.
        assertEquals(listOf("update"), ticket("""{"ChatAddr":"ws://lobby/chat","PerOriginData":"{\"viewPosition\":1,\"minVersionCode\":999999999}"}"""))

        // Error 5 reports the count as FAKE, asks for social login and leaves socialLoginSate at
        // LOGGED_IN; Error 4 does the same but sets NOT_LOGGED_IN.
        assertEquals(listOf("online 77 FAKE", "social"), ticket("""{"Error":5,"Online":77}"""))
        assertEquals(SocialLoginState.LOGGED_IN, worker.socialLoginSate)
        assertEquals(listOf("online 78 FAKE", "social"), ticket("""{"Error":4,"Online":78}"""))
        assertEquals(SocialLoginState.NOT_LOGGED_IN, worker.socialLoginSate)
        assertTrue("broken data logs in again", reloginRuns("""{"Error":0}"""))
        assertTrue("other errors log in again", reloginRuns("""{"Error":9}"""))

        // Set first so the assertion below shows the IB ticket clearing it.
        state.loggedInToLobby = true
        assertEquals(listOf("online 5 FAKE", "social"), ticket("""{"IB":true,"Online":5}"""))
        assertFalse(state.loggedInToLobby)

        // A real 40×30 PNG in Base64, so the worker can decode a bitmap whose width can be
        // checked.
        val picture = ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray().let { Base64.encodeToString(it, Base64.NO_WRAP) }
        // A BanId ticket makes the single ban callback. The model carries id 42 and the decoded
        // picture, and loggedInToLobby becomes true again.
        assertEquals(listOf("ban"), ticket("""{"BanId":42,"Reason":3,"Picture":"$picture"}"""))
        assertEquals(42L, ban!!.banData!!.banID)
        assertNotNull(ban!!.bitmap)
        assertEquals(40, ban!!.bitmap!!.width)
        assertTrue(state.loggedInToLobby)
        // Reason without BanId yields only the social-login request.
        assertEquals(listOf("social"), ticket("""{"Reason":3}"""))
    }

    /** With the remote force-register setting on, a broken-data ticket drops the stored registration, so the login registers anew. */
    @Test fun brokenDataWithForceRegisterDropsTheStoredRegistration() {
        // The original features are kept so finally can put them back even if an assertion fails.
        val remote = FirebaseRemoteConfigService.firebaseRemoteConfigModel
        val features = remote.videochatFeaturesModel
        remote.videochatFeaturesModel = VideochatFeaturesModel(isForceRegisterWhenUserIdBroken = true)
        try {
            worker.sharedPreferencesManager.storeLobbyRegistrationString("""{"userId":"7"}""")
            state.isRequireIgnoreNextLoginToLobby = true
            // With force-register on, this ticket makes no handler calls and clears the stored
            // registration, so it reads back as an empty string.
            assertEquals(listOf<String>(), ticket("""{"Error":0}"""))
            assertEquals("", worker.sharedPreferencesManager.fetchLobbyRegistrationString())
        } finally {
            remote.videochatFeaturesModel = features
        }
    }
}
