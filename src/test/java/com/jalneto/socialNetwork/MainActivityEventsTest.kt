/*
 * Drives the app-wide events through LocalNotificationCenter on an opened MainActivity and reads
 * the results from visible texts, started activities and preferences. The server error is posted
 * without auto-hide so that only postHideError can remove it. The forced logout comes last because
 * it finishes the activity.
 */
package com.jalneto.socialNetwork

import android.content.Intent
import chat.ometv.dating.AppHost
import com.jalneto.login.LoginActivity
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** The app-wide events MainActivity listens to: the error snackbar and the forced logout. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityEventsTest {
    @After fun stop() = StubServer.stop()

    @Test fun errorsShowAndHideAndForceLogoutReturnsToLogin() {
        AppHost.start()
        AppHost.signIn("events-token")
        val app = RuntimeEnvironment.getApplication()
        val activity = openMain()

        // Shown after the error delay, hidden again when the app withdraws it.
        LocalNotificationCenter.postError(NotificationError.SERVER, Exception("Server is away"), withAutoHide = false)
        // Idle long enough for the delayed snackbar to appear.
        AppHost.idle(2000)
        assertTrue(AppHost.visibleTexts(activity).contains("Server is away"))
        LocalNotificationCenter.postHideError(NotificationError.SERVER)
        AppHost.idle(2500)
        assertFalse(AppHost.visibleTexts(activity).contains("Server is away"))

        LocalNotificationCenter.postForceLogout()
        AppHost.idle(1000)
        assertTrue(activity.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Read through the application context because the activity is finishing; the logout is
        // expected to clear the stored social login.
        assertNull(SharedPreferencesManager(app).fetchSocialLoginString())
    }
}
