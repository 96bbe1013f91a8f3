package chat.ometv.dating

import com.jalneto.login.LoginActivity
import org.junit.After
import com.service.FirebaseRemoteConfigService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * The program's start: MainApplication boots with its Dagger graph, the launcher LoginActivity shows
 * its first screen. The README's start command runs this test and keeps its screenshot and texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @After fun stop() = StubServer.stop()

    @Test fun startShowsTheLoginScreen() {
        val base = AppHost.start()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        AppHost.idle(3000)
        val texts = AppHost.visibleTexts(activity)
        AppHost.screenshot(activity, File("target/start/login.png"))
        println("Visible texts: $texts")
        // The login screen took the stand-in's addresses from remote config and shows its buttons.
        assertEquals(base + "api/v1/", FirebaseRemoteConfigService.firebaseRemoteConfigModel.urlConfigModel.socialURL)
        assertTrue(texts.contains(activity.getString(R.string.prodolzhit_s) + " Facebook"))
    }
}
