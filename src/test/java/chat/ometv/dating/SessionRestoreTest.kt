/*
 * Checks that MainApplication.onCreate rebuilds SocialNetworkCurrentUser's session from what
 * sign-in stored, and leaves it empty when nothing was stored.
 */
package chat.ometv.dating

import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** MainApplication restores the stored session when the process starts again. */
@RunWith(RobolectricTestRunner::class)
class SessionRestoreTest {
    @After fun stop() = StubServer.stop()

    @Test fun theStoredSessionComesBackAtTheNextStart() {
        AppHost.start()
        val session = AppHost.signIn("restore")
        // A new process knows only what was stored.
        SocialNetworkCurrentUser.session.data = null
        // Running onCreate again stands for a new start; only the stored login can supply the
        // token and user id compared below.
        MainApplication.instance.onCreate()
        assertEquals(session.token, SocialNetworkCurrentUser.session.data?.token)
        assertEquals(session.userId, SocialNetworkCurrentUser.session.data?.userId)
    }

    @Test fun nothingStoredLeavesNoSession() {
        // This test signs nobody in, so onCreate has no stored login to read.
        SocialNetworkCurrentUser.session.data = null
        MainApplication.instance.onCreate()
        assertNull(SocialNetworkCurrentUser.session.data)
    }
}
