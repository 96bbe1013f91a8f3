package com.service

import android.app.AlarmManager
import android.os.SystemClock
import chat.ometv.dating.AppHost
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

    /**
     * MainActivity arms the "long time without entering" reminder a week ahead; when the alarm
     * fires, the receiver shows it (a tap opens MainActivity) and arms the next one, 5 days ahead.
     */
    @Test fun longTimeWithoutEnterReminderFiresShowsAndRearms() {
        AppHost.start()
        AppHost.signIn("ann-token")
        openMain()
        val app = RuntimeEnvironment.getApplication()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val armed = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, armed.type)
        val days = TimeUnit.MILLISECONDS.toDays(armed.triggerAtTime - SystemClock.elapsedRealtime())
        assertTrue("$days days", days in 6..7)

        alarms.fireAlarm(armed)
        AppHost.idle(500)
        val shown = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
            .getNotification(NotificationManager.longTimeWithoutEnterRequestCode)
        val tap = shadowOf(shown.contentIntent)
        assertTrue(tap.isActivityIntent)
        assertEquals(MainActivity::class.java.name, tap.savedIntent.component!!.className)

        val next = alarms.scheduledAlarms.single()
        val nextDays = TimeUnit.MILLISECONDS.toDays(next.triggerAtTime - SystemClock.elapsedRealtime())
        assertTrue("$nextDays days", nextDays in 4..5)
    }
}
