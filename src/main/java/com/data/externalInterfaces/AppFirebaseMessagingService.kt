/*
 * Turns each incoming push data payload into a system notification and posts it. It reads string
 * fields from the payload, with a default for each missing key, then picks a notification type by
 * the title_loc_key value. That type builds the notification with the service's base context.
 * Separately, every refreshed registration token is written into a shared StateFlow that other
 * code can collect.
 */
package com.data.externalInterfaces

import android.app.NotificationManager
import app.notification.AddToFavoritesNotification
import app.notification.AddToFollowingsNotification
import app.notification.AddToFriendsNotification
import app.notification.NewMessageNotification
import app.notification.NoNotification
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class AppFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        @JvmField
        val tokenState = MutableStateFlow("")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val data = remoteMessage.data
        // Every read falls back to a default, so the notification constructors below never receive
        // null.
        val body = data.get("body") ?: ""
        val bodyLocKey = data.get("body_loc_key") ?: ""
        val titleLocalizationKey = data.get("title_loc_key") ?: ""
        val titleLocalizationArgument = data.get("title_loc_arg") ?: ""
        val croppedAvatarURLString = data.get("cropped_avatar") ?: ""
        // The flag is true only for the exact string "1"; "true", "yes" or an absent key all give
        // false.
        val isPremiumUser = (data.get("is_premium_user") ?: "0") == "1"
        val hasAvatar = (data.get("has_avatar") ?: "0") == "1"
        val sex = data.get("sex") ?: "male"
        val badge = data.get("badge") ?: "0"
        val userIdString = data.get("user_id") ?: "0"
        val linkType = data.get("link_type") ?: "0"
        // A missing or unknown title_loc_key gives NoNotification instead of one of the four
        // types.
        val pushNotificationType = when (titleLocalizationKey) {
            "find_out_who_favorited_you" -> {
                AddToFavoritesNotification(
                    isPremiumUser,
                    linkType,
                    titleLocalizationArgument,
                    titleLocalizationKey,
                    userIdString,
                    sex,
                    badge,
                    hasAvatar,
                    croppedAvatarURLString
                )
            }
            "polzovatel_podpisalsia_as_na_vashi_obnovlieniia" -> {
                AddToFollowingsNotification(
                    isPremiumUser,
                    linkType,
                    titleLocalizationArgument,
                    titleLocalizationKey,
                    userIdString,
                    sex,
                    badge,
                    hasAvatar,
                    croppedAvatarURLString
                )
            }
            "polzovatel_dobavil_vas_v_druzia" -> {
                // Only this type is given bodyLocKey.
                AddToFriendsNotification(
                    isPremiumUser,
                    linkType,
                    bodyLocKey,
                    titleLocalizationArgument,
                    titleLocalizationKey,
                    userIdString,
                    sex,
                    badge,
                    hasAvatar,
                    croppedAvatarURLString
                )
            }
            "polzovatel_otpravil_a_vam_soobshchieniie" -> {
                // Only this type is given the message body.
                NewMessageNotification(
                    isPremiumUser,
                    linkType,
                    titleLocalizationArgument,
                    titleLocalizationKey,
                    userIdString,
                    sex,
                    body,
                    badge,
                    hasAvatar,
                    croppedAvatarURLString

                )
            }
            else -> {
                NoNotification
            }
        }
        // createNotification returns a nullable result, and null ends the method without posting
        // anything.
        val notification = pushNotificationType.createNotification(context = baseContext) ?: return
        // Because the id is fixed at 0, each newly posted notification replaces the one this
        // service showed before.
        val notificationId = 0
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // A StateFlow does not notify collectors when the new token equals the current value.
        tokenState.update {
            token
        }
    }
}
