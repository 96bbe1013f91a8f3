/*
 * Provides static helpers for custom push notifications. An avatar drawable is chosen or loaded,
 * then passed to buildPushNotification along with a PendingIntent from createMainActivityIntent.
 * Subclasses supply createNotification and can combine these helpers. loadAvatarDrawable blocks
 * the calling thread while its image loads.
 */
package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable

import chat.ometv.dating.R

import com.bumptech.glide.Glide
import com.jalneto.socialNetwork.MainActivity
import com.utils.extensions.toPx



/**
 * Implementations may return null, so callers have to handle a missing notification.
 */
abstract class PushNotifications {
    abstract fun createNotification(context: Context): Notification?

    companion object {
        @JvmStatic
        fun getSearchAvatarDrawable(context: Context, sex: String): Drawable {
            // The comparison ignores case, so "male", "Male" and "MALE" pick the male placeholder,
            // and every other value picks the female one.
            return if (sex.lowercase() == "MALE".lowercase()) {
                ContextCompat.getDrawable(context, R.drawable.a_avatar_male_search)!!
            } else {
                ContextCompat.getDrawable(context, R.drawable.a_avatar_female_search)!!
            }
        }

        // channelId only fills the title text view, and path is the avatar drawn in the image
        // view; the builder's channel id is computed separately below.
        @JvmStatic
        inline fun buildPushNotification(
            context: Context,
            channelId: String,
            text: String?,
            isVip: Boolean,
            pendingIntent: PendingIntent,
            path: Drawable
        ): Notification {
            val views = RemoteViews(context.packageName, R.layout.layout_push_notification).apply {
                setTextViewText(R.id.notificationTitleTextView, channelId)
                setTextViewText(R.id.notificationBodyTextView, text)
                // The badge view is set only for VIP users; otherwise it keeps whatever the layout
                // defines.
                if (isVip) {
                    val premiumBadgeDrawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.a_ic_icon_vip_badge_photo
                    )

                    // If the badge drawable cannot be resolved, null is passed on to the view
                    // instead of a bitmap.
                    val scaledPremiumBadge = premiumBadgeDrawable
                        ?.toBitmap(
                            width = 16.toPx,
                            height = 16.toPx
                        )

                    setImageViewBitmap(
                        R.id.pushNotificationPremiumBadgeImageView,
                        scaledPremiumBadge
                    )
                }

                val scaledBackgroundDrawable =
                    ContextCompat.getDrawable(context, R.drawable.push_notification_background)
                        ?.toBitmap(
                            width = 40.toPx,
                            height = 40.toPx
                        )
                setImageViewBitmap(
                    R.id.pushImageViewBackgroundFrameLayout,
                    scaledBackgroundDrawable
                )

                // Unlike the badge and background, the avatar drawable is not null-checked, so it
                // is always rendered at the 40 size converted by toPx.
                val scaledDrawable = path.toBitmap(
                    width = 40.toPx,
                    height = 40.toPx
                )
                setImageViewBitmap(R.id.notificationImageView, scaledDrawable)
            }

            val soundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val defaultNotificationBuilder =
                NotificationCompat.Builder(
                    context, 
                    androidx.compose.material3.d.j(context.getString(R.string.app_name), context.packageName)
                ).apply {
                    setContent(views)
                    setSmallIcon(R.drawable.ic_action_name)
                    setAutoCancel(true)
                    setSound(soundUri)
                    setColor(ContextCompat.getColor(context, R.color.ometvOrangeColor))
                    setColorized(true)
                    // DecoratedCustomViewStyle keeps the system header and actions around the
                    // custom RemoteViews content.
                    setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    setContentIntent(pendingIntent)
                }

            return defaultNotificationBuilder.build()
        }

        @JvmStatic
        fun loadAvatarDrawable(
            context: Context,
            image: String,
            isVip: Boolean,
            sex: String
        ): Drawable {
            // Only VIP users have their avatar fetched from image; all others get the bundled
            // search placeholder.
            var drawable:Drawable? = null
        
                if (isVip) {
                    val requestManager = Glide.with(context)
                    val requestBuilder = requestManager.asDrawable().load(image)
                    // submit starts a Glide load at 32 square after toPx, and get() below blocks
                    // until that load finishes or throws.
                    val futureTarget = requestBuilder.submit(32.toPx, 32.toPx)
                    // Waits for the loaded image; the placeholder avatar is used if loading fails
                    drawable = try {
                        (futureTarget.get() as Drawable).toBitmap()
                            .copy(Bitmap.Config.ARGB_8888, false)
                            .toDrawable(context.resources)
                    } catch (e: Exception) {
                        // Any failure, including a failed or interrupted load, falls back to the
                        // placeholder for the given sex.
                        getSearchAvatarDrawable(context, sex)
                    } finally {
                        // Clearing the target releases Glide's resource, which is why the bitmap
                        // was copied into an independent ARGB_8888 bitmap first.
                        requestManager.clear(futureTarget)
                    }
                } else {
                    drawable = getSearchAvatarDrawable(context, sex)
                }
        
            // Every branch above assigns a non-null drawable, so this assertion cannot fail.
            return drawable!!
        }

        // The request code and target activity are the same on every call, so FLAG_UPDATE_CURRENT
        // makes all calls share one PendingIntent whose extras are replaced by the latest userId
        // and linkType.
        @JvmStatic
        inline fun createMainActivityIntent(
            context: Context,
            userId: String,
            linkType: String
        ): PendingIntent = PendingIntent.getActivity(
            /* context = */
            context,
            /* requestCode = */
            0,
            /* intent = */
            Intent(context, MainActivity::class.java).apply {
                // If MainActivity is already in the task, the activities above it are finished and
                // it receives the intent, instead of a new instance being stacked on top.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("userId", userId)
                putExtra("kViewControllerLinkType", linkType)
            },
            /* flags = */
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )!!
    }
}
