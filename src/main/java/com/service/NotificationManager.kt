/*
 * Schedules local notifications through AlarmManager for three cases, each with its own request
 * code: the app was opened without logging in, the user has stayed away for a while, and a
 * purchase is left pending. Each public entry point cancels the alarms it replaces, gets a delay
 * from one of the time helpers and passes it to scheduleNotification. scheduleNotification builds
 * the notification and hands it to LocalNotificationPublisher in a broadcast that fires when the
 * alarm goes off. createDefaultChannel must run first, because channelId stays empty until it is
 * set and every notification is built with it.
 */
package com.service

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.RingtoneManager
import android.os.Build
import android.os.SystemClock

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.jalneto.socialNetwork.MainActivity
import chat.ometv.dating.R

import com.utils.SharedPreferencesManager

import java.util.Calendar
import java.util.Locale

import kotlin.math.max
import kotlin.math.min

object NotificationManager {

    /**
     * Set by createDefaultChannel; on versions before O it is still assigned even though no
     * channel is created there.
     */
    private var channelId = ""
    private const val debugMode = false
    /**
     * Each request code marks one alarm slot, the content intent and the notification id, so
     * scheduling again with the same code replaces the earlier alarm.
     */
    const val enterButNotLoggedInRequestCode = 10001
    const val longTimeWithoutEnterRequestCode = 10002
    const val pendingPurchaseRequestCode = 10003

    /**
     * The four key arrays are read with the same random index 0..3, so each title goes with the
     * subtitle at the same position, and each array must keep exactly four entries.
     */
    private var keysForPushWhenNotLoggedInTitles = arrayOf(
        "zaviershi_rieghistratsiiu",
        "gotovy_k_znakomstvam",
        "nam_ghrustno_biez_tiebia",
        "zabyli_zarieghistrirovatsia"
    )

    private var keysForPushWhenNotLoggedInSubtitles = arrayOf(
        "i_nachinai_znakomitsia",
        "prisoiediniaities",
        "zaviershi_rieghistratsiiu_2",
        "eto_lieghko_i_bystro"
    )

    private var keysForPushWhenNotToLongEnteredTitles = arrayOf(
        "khochiesh_poobshchatsia",
        "srochnyie_novosti",
        "my_skuchaiem_za_toboi",
        "ukh_ty"
    )

    private var keysForPushWhenNotToLongEnteredSubtitles = arrayOf(
        "zakhodi_v_chat_priamo_sieichas",
        "v_chatie_stanovitsia_zharko",
        "davai_poboltaiem",
        "smotri_ka_kto_sieichas_v_chatie"
    )

    fun createDefaultChannel(context: Context) {
        channelId = context.getString(R.string.app_name).lowercase(Locale.ROOT) + "_channel_" + context.packageName
        // The id is assigned before this version check, so builders get a non-empty channel id on
        // every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val mChannel: NotificationChannel

        with(context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager) {
            mChannel = NotificationChannel(channelId, channelId, android.app.NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.description = channelId
            mChannel.lightColor = Color.GREEN
            mChannel.enableVibration(true)
            createNotificationChannel(mChannel)
        }
    }

    /**
     * Both reminder alarms are cancelled, so afterwards only the not-logged-in reminder is
     * pending.
     */
    fun enterButNotLoggedIn(context: Context) {
        cancelScheduledNotification(context, longTimeWithoutEnterRequestCode)
        cancelScheduledNotification(context, enterButNotLoggedInRequestCode)
        scheduleNotification(context, timeForEnterButNotLoggedIn(), enterButNotLoggedInRequestCode)
    }

    /**
     * index picks the delay (0 gives 7 days, 1 gives 5 days, anything else gives 3 days), and
     * index + 1 is stored as the notification period.
     */
    fun resetLongTimeWithoutEnterRequestCode(context: Context, index: Int) {
        cancelScheduledNotification(context, longTimeWithoutEnterRequestCode)
        cancelScheduledNotification(context, enterButNotLoggedInRequestCode)
        val storage = SharedPreferencesManager(context)
        storage.storeNotificationPeriod(index + 1)
        scheduleNotification(context, timeForLongTimeWithoutEnter(index), longTimeWithoutEnterRequestCode)
    }

    /**
     * time is a delay in milliseconds, not a wall-clock time, and it is added to elapsedRealtime.
     * Any request code other than the two reminder codes gets the fixed pending-purchase texts.
     */
    fun scheduleNotification(context: Context, time: Long, requestCode: Int) {
        // Picks one of the four title/subtitle string keys
        val random = (0..3).random()
        val title: String
        val text: String

        when(requestCode) {
            enterButNotLoggedInRequestCode -> {
                // getIdentifier looks up each key by name at run time, so every key must exist as
                // a string resource in this package.
                title = context.getString(context.resources.getIdentifier(keysForPushWhenNotLoggedInTitles[random], "string", context.applicationContext.packageName))
                text = context.getString(context.resources.getIdentifier(keysForPushWhenNotLoggedInSubtitles[random], "string", context.applicationContext.packageName))
            }
            longTimeWithoutEnterRequestCode -> {
                title = context.getString(context.resources.getIdentifier(keysForPushWhenNotToLongEnteredTitles[random], "string", context.applicationContext.packageName))
                text = context.getString(context.resources.getIdentifier(keysForPushWhenNotToLongEnteredSubtitles[random], "string", context.applicationContext.packageName))
            }
            else -> {
                title = context.getString(R.string.almost_there)
                text = context.getString(R.string.vsie_chto_ostalos_sdielat_eto_zaviershit_oplatu)
            }
        }

        val builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_action_name)

        // The cast requires the avatar resource to be a bitmap drawable.
        val icon = ContextCompat.getDrawable(context, R.drawable.avatar_ometv) as BitmapDrawable
        builder.setLargeIcon(icon.bitmap)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        val notificationIntent = Intent(context, MainActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Passing requestCode here keeps the three kinds of notification from sharing one content
        // PendingIntent.
        val intent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        builder.setContentIntent(intent)
        val notification = builder.build()
        val notificationIntent2 = Intent(context, LocalNotificationPublisher::class.java)
        notificationIntent2.putExtra(LocalNotificationPublisher.NOTIFICATION_ID, requestCode)
        notificationIntent2.putExtra(LocalNotificationPublisher.NOTIFICATION, notification)
        // Same component and request code as cancelScheduledNotification. Extras do not affect
        // PendingIntent matching, so that cancel finds this alarm. The same matching hands back a
        // PendingIntent that cancel made without extras, so this notification's extras replace them.
        val pendingIntent2 = PendingIntent.getBroadcast(context, requestCode, notificationIntent2, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val futureInMillis = SystemClock.elapsedRealtime() + time
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent2)
    }

    /**
     * Only the pending-purchase alarm is cancelled; the reminder alarms are left as they are.
     */
    fun schedulePendingPurchase(context: Context) {
        cancelScheduledNotification(context, pendingPurchaseRequestCode)
        scheduleNotification(context, timeForPendingPurchase(), pendingPurchaseRequestCode)
    }

    /**
     * Only the component and the request code are needed to find the alarm that
     * scheduleNotification set.
     */
    fun cancelScheduledNotification(context: Context, requestCode: Int) {
        val notificationIntent = Intent(context, LocalNotificationPublisher::class.java)
        val pendingIntent = PendingIntent.getBroadcast(context, requestCode, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    /**
     * Picks a day 1 to 3 days ahead and an hour from 19 to 22, and keeps the current minute and
     * second. For example, at 14:30 with day 2 and hour 20, the target is 20:30 two days later, a
     * delay of about 54 hours.
     */
    fun timeForEnterButNotLoggedIn(): Long {
        val now = System.currentTimeMillis()
        var random = (19..22)
        val minute = random.random()

        random = (1..3)
        val day = random.random()

        val cal: Calendar = Calendar.getInstance()
        cal.add(Calendar.DATE, day)

        // The value named minute is set as the hour of day.
        cal.set(Calendar.HOUR_OF_DAY, minute)

        val twoDaysTime = cal.timeInMillis

        return twoDaysTime - now
    }

    /**
     * The hour is chosen the same way as in timeForEnterButNotLoggedIn. For example, index 1 at
     * 10:05 with hour 21 gives the delay to 21:05 five days later.
     */
    fun timeForLongTimeWithoutEnter(index: Int): Long {
        val random = (19..22)
        val minute = random.random()

        val day = when(index) {
            0 -> 7
            1 -> 5
            else -> 3
        }

        val now = System.currentTimeMillis()
        val cal: Calendar = Calendar.getInstance()
        cal.add(Calendar.DATE, day)

        cal.set(Calendar.HOUR_OF_DAY, minute)

        val twoDaysTime = cal.timeInMillis

        return twoDaysTime - now
    }

    /**
     * Keeps tomorrow's hour if it is within 12..21 and clamps it otherwise. At 08:15 the target is
     * tomorrow at 12:15, at 23:40 it is tomorrow at 21:40, and at 15:00 it is exactly one day
     * ahead.
     */
    fun timeForPendingPurchase(): Long {
        val now = System.currentTimeMillis()
        val cal: Calendar = Calendar.getInstance()
        cal.add(Calendar.DATE, 1)

        val a = cal.get(Calendar.HOUR_OF_DAY)
        val minute = min(max(a, 12), 21)
        cal.set(Calendar.HOUR_OF_DAY, minute)

        val localTime = cal.timeInMillis

        return localTime - now
    }
}
