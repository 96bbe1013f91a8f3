/*
 * Feeds Firebase messages straight into AppFirebaseMessagingService and reads what Robolectric's
 * NotificationManager shadow received. The first test seeds two conversations through OtherUser
 * and opens the messages tab. It checks that a push is held back there, then posted after a tab
 * switch with a custom-layout title and a tap intent for the sender. It then registers a new token
 * and reopens the app from that intent onto Bob's chat. The second test posts two other push kinds
 * from a worker thread.
 */
package com.data.externalInterfaces

import android.app.NotificationManager
import android.widget.FrameLayout
import android.widget.TextView
import chat.ometv.dating.R
import chat.ometv.dating.AppHost
import com.evneren.GlobalConstants
import com.google.firebase.messaging.RemoteMessage
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.messages.OtherUser
import com.jalneto.socialNetwork.messages.startFresh
import com.jalneto.socialNetwork.messages.closeApp
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.messages.startMain
import com.utils.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PushNotificationsTest {
    @After fun stop() = closeApp()

    /**
     * A new-message push is held back while the messages tab is open and shown on another tab; its
     * tap opens MainActivity on the conversation. A new token is registered at the server.
     */
    @Test fun newMessagePushShowsOffTheMessagesTabAndOpensTheChat() {
        startFresh()
        val me = AppHost.signIn("ann-token")
        val bob = OtherUser.create("bob-token", "Bob")
        bob.send(me.userId, "Hello Ann")
        // A newer chat from Dave is the list's first row.
        Thread.sleep(20)
        OtherUser.create("dave-token", "Dave").send(me.userId, "Dave is latest")
        enableSocialTabs()
        // The controller is kept so the activity can later be paused, stopped and destroyed, as
        // when the user leaves.
        val running = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppHost.idle(2000)
        val activity = running.get()
        activity.bottomNavBar.tabs[GlobalConstants.app.messagesTab]!!.clickView.performClick()
        AppHost.idle(2000)
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
        // title_loc_key names the string for the title and title_loc_arg fills it; user_id and
        // link_type come back as the tap intent's userId and kViewControllerLinkType extras.
        val push = RemoteMessage.Builder("app").setData(mapOf("title_loc_key" to "polzovatel_otpravil_a_vam_soobshchieniie",
            "title_loc_arg" to "Bob", "body" to "Hello Ann", "user_id" to bob.id.toString(), "link_type" to "2")).build()
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        service.onMessageReceived(push)
        assertEquals(0, notifications.size())

        activity.bottomNavBar.tabs[GlobalConstants.app.searchTab]!!.clickView.performClick()
        AppHost.idle(1000)
        service.onMessageReceived(push)
        // single() also shows the first, held-back push was not queued and posted late.
        val shown = notifications.allNotifications.single()
        // The notification uses custom RemoteViews, so its title and body are read by inflating
        // them into a throwaway FrameLayout.
        val content = shown.contentView.apply(app, FrameLayout(app))
        val title = content.findViewById<TextView>(R.id.notificationTitleTextView).text.toString()
        val body = content.findViewById<TextView>(R.id.notificationBodyTextView).text.toString()
        assertEquals("Bob sent you a message" to "Hello Ann", title to body)
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(bob.id.toString(), tap.getStringExtra("userId"))
        assertEquals("2", tap.getStringExtra("kViewControllerLinkType"))

        service.onNewToken("fcm-token-1")
        AppHost.idle(2000)
        // After idling for the request, the token is stored as the one sent.
        assertEquals("fcm-token-1", SharedPreferencesManager(app).fetchSentFCMTokenString())

        // The user leaves the app, then taps the notification.
        running.pause().stop().destroy()
        // Only the tap's extras are copied, onto a fresh MainActivity start.
        val opened = startMain { putExtras(tap) }
        AppHost.idle(2000)
        val texts = AppHost.visibleTexts(opened)
        println("Opened texts: $texts")
        // Dave's chat is the list's first row, so its text being absent shows the tap opened Bob's
        // conversation rather than the list.
        assertTrue(texts.toString(), texts.containsAll(listOf("Bob", "Hello Ann", "Type your message")) && "Dave is latest" !in texts)
    }

    /**
     * Favorites and follow pushes, handed over on a worker thread as Firebase does, show their
     * title, and each one's tap opens its own sender.
     */
    @Test fun favoriteAndFollowPushesShowTheirTitleAndOpenTheirSender() {
        val app = RuntimeEnvironment.getApplication()
        // This test has no sign-in or startFresh; the service alone builds the notifications.
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        for ((key, sender, title) in listOf(Triple("find_out_who_favorited_you", "11", "Find out who favorited you"),
                Triple("polzovatel_podpisalsia_as_na_vashi_obnovlieniia", "12", "Carol followed your updates"))) {
            val push = RemoteMessage.Builder("app").setData(mapOf("title_loc_key" to key, "title_loc_arg" to "Carol", "user_id" to sender)).build()
            // The thread is joined before reading, so the worker's notification is already posted
            // when the checks run.
            Thread { service.onMessageReceived(push) }.apply { start(); join() }
            // In the second round, single() shows the follow push's notification stands alone, not
            // beside the favorites one.
            val shown = notifications.allNotifications.single()
            val content = shown.contentView.apply(app, FrameLayout(app))
            assertEquals(title, content.findViewById<TextView>(R.id.notificationTitleTextView).text.toString())
            assertEquals(sender, shadowOf(shown.contentIntent).savedIntent.getStringExtra("userId"))
        }
    }
}
