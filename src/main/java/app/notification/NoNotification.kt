package app.notification

import android.app.Notification
import android.content.Context

/**
 * Push of a type the app does not show: it builds no notification, so the message is dropped.
 */
object NoNotification : PushNotifications() {
    override fun createNotification(context: Context): Notification? = null
}
