/*
 * Posts the Notification carried by a broadcast under the id it carries. For ids 10001 and 10002
 * it then calls the matching NotificationManager method, and the 10002 case passes the period
 * stored in SharedPreferencesManager.
 */
package com.service

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.utils.SharedPreferencesManager

class LocalNotificationPublisher : BroadcastReceiver() {

    companion object {
        var NOTIFICATION = "notification"
        var NOTIFICATION_ID = "notificatonMessageId"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val notification = intent!!.getParcelableExtra<Notification>(NOTIFICATION)
        // A missing id defaults to 0; the notification is still posted, but no follow-up call is
        // made.
        val id = intent.getIntExtra(NOTIFICATION_ID, 0)
        if (notification != null) {
            context?.let { NotificationManagerCompat.from(it) }?.notify(id, notification)
            if (context != null) {
                when(id) {
                    10001 -> {
                        NotificationManager.enterButNotLoggedIn(context)
                    } 10002 -> {
                        val savedNotificationTime =SharedPreferencesManager(context).fetchNotificationPeriod()
                        NotificationManager.resetLongTimeWithoutEnterRequestCode(context, savedNotificationTime)
                    }
                }
            }
        }
    }
}
