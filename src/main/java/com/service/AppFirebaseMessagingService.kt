/*
 * Turns incoming Firebase push messages into system notifications and hands refreshed push tokens
 * to observers. sendNotification localizes the title when it can, skips messages that have no
 * body, and suppresses message-type pushes while the messages tab is showing. onNewToken posts the
 * token to the main thread, where it is set on the shared fcmToken event and then reset.
 */
package com.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Handler
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import chat.ometv.dating.R

import com.jalneto.socialNetwork.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.utils.SingleLiveEvent

class AppFirebaseMessagingService : FirebaseMessagingService() {

    private fun sendNotification(message: RemoteMessage) {

        var title: String? = message.notification?.title

        //Localized title, filled in with the first localization argument
        if (message.notification?.titleLocalizationKey != null && message.notification?.titleLocalizationArgs != null) {
            // getIdentifier gives 0 for an unknown key, and getString then throws. The empty catch
            // keeps the plain notification title in that case.
            try {
                message.notification?.titleLocalizationArgs?.apply {
                    if (this.isNotEmpty()) {
                        val id = resources.getIdentifier(message.notification?.titleLocalizationKey!!, "string", baseContext.packageName)
                        title = getString(id, this[0])
                    }
                }
            } catch (exception: Exception) {

            }
        }

        val messageBody = message.notification?.body;
        // Without a body nothing is posted, even if a title exists.
        if (messageBody != null) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            var typeTag = message.data["kViewControllerLinkType"]
            // A missing or non-numeric link type counts as 0; for example, "abc" gives 0.
            val notificationType = if (typeTag != null) typeTag.toIntOrNull() ?: 0 else 0
            //No notification for messages while the messages tab is already open
            val showNotification = !(MainActivity.instance != null && MainActivity.instance?.let { mainActivity ->
                mainActivity.currentSelectedNavHostId == mainActivity.messagesNavHostId && notificationType == MainActivity.LinkType.MESSAGES.value
            } == true)
            if (showNotification) {
                // Both extras are added only when a link type and a userId are present, and the
                // type is passed as its original string.
                if (typeTag != null && message.data["userId"] != null) {
                    intent.putExtra("userId", message.data["userId"])
                    intent.putExtra("kViewControllerLinkType", typeTag)
                }
                val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                // The channel id is the app name followed by the package name.
                val notificationBuilder = NotificationCompat.Builder(this, getString(R.string.app_name) + packageName)
                    .setSmallIcon(R.drawable.ic_action_name)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setColor(ContextCompat.getColor(baseContext, R.color.ometvorange))
                    .setContentIntent(pendingIntent)
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Because the id is fixed at 0, each new notification replaces the previous one.
                notificationManager.notify(0, notificationBuilder.build())
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        sendNotification(remoteMessage)
    }

    override fun onNewToken(s: String) {
        super.onNewToken(s)
        // Posting to the main looper moves the token update onto the main thread.
        val handler = Handler(Looper.getMainLooper())
        handler.post { sendTokenBroadcast(s) }
    }

    private fun sendTokenBroadcast(s: String) {
        fcmToken.value = s
        fcmToken.reset()
    }

    companion object {
        /**
         * This lives on the companion, so observers can reach the token without a service
         * instance.
         */
        var fcmToken: SingleLiveEvent<String> = SingleLiveEvent()
    }


}
