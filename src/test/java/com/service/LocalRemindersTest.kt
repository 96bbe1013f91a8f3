package com.service

import android.app.AlarmManager
import android.app.Notification
import android.os.SystemClock
import chat.ometv.dating.AppHost
import com.jalneto.login.LoginFlow
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.openMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocalRemindersTest {
    @After fun stop() = StubServer.stop()

    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    /** Days until the one armed alarm goes off. */
    private fun daysAhead() = TimeUnit.MILLISECONDS.toDays(alarms.scheduledAlarms.single().triggerAtTime - SystemClock.elapsedRealtime())

    /** Fires the one armed alarm; returns the notification then shown under [id]. */
    private fun fire(id: Int): Notification {
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        AppHost.idle(500)
        return shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).getNotification(id)
    }

    /**
     * MainActivity arms the "long time without entering" reminder a week ahead; when the alarm
     * fires, the receiver shows it (a tap opens MainActivity) and arms the next one, 5 days ahead.
     */
    @Test fun longTimeWithoutEnterReminderFiresShowsAndRearms() {
        AppHost.start()
        AppHost.signIn("ann-token")
        openMain()
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarms.scheduledAlarms.single().type)
        val days = daysAhead()
        assertTrue("$days days", days in 6..7)

        val tap = shadowOf(fire(NotificationManager.longTimeWithoutEnterRequestCode).contentIntent)
        assertTrue(tap.isActivityIntent)
        assertEquals(MainActivity::class.java.name, tap.savedIntent.component!!.className)

        val nextDays = daysAhead()
        assertTrue("$nextDays days", nextDays in 4..5)
    }

    /**
     * The login screen shown without a stored session arms the "not logged in" reminder 1-3 days
     * ahead; when the alarm fires, the receiver shows it and arms it again.
     */
    @Test fun notLoggedInReminderIsArmedByTheLoginScreenAndFires() {
        LoginFlow.start()
        val days = daysAhead()
        assertTrue("$days days", days in 0..3)

        val title = fire(NotificationManager.enterButNotLoggedInRequestCode).extras.getString(Notification.EXTRA_TITLE)
        assertTrue("$title", title in listOf("Finish signing up", "Ready to meet people?", "We miss you", "Forgot to sign up?"))
        assertEquals(1, alarms.scheduledAlarms.size)
    }
}
