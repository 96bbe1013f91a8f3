package app.network

import chat.ometv.dating.AppHost
import com.google.gson.Gson
import com.network.NetworkException
import com.pelveZa.SocialNetworkUserData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The REST path the screens use: UserApi → ApiClient.makeRequest → the backend stand-in → callback. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @After fun stop() = StubServer.stop()

    @Test fun getUserAnswersWithTheUserOrWithTheServersErrorCode() {
        AppHost.start()
        val session = AppHost.signIn("api-client")
        var user: String? = null
        var error: NetworkException? = null
        var replies = 0
        // With no id the signed-in user is asked for; an unknown id gets the server's 404.
        UserApi().getUser(null, { data, _, _ -> user = data; replies++ }, true)
        UserApi().getUser("999999", { _, e, _ -> error = e; replies++ }, true)
        val end = System.currentTimeMillis() + 10_000
        while (replies < 2 && System.currentTimeMillis() < end) AppHost.idle(100)
        val data = Gson().fromJson(user, SocialNetworkUserData::class.java)
        assertEquals(session.userId, data.id)
        assertEquals("Ann", data.firstName)
        assertEquals(404, error!!.code)
    }
}
