/*
 * Routes app-wide notifications through LocalBroadcastManager: intents are keyed by action strings
 * (enum names or the constants below), observers register a BroadcastReceiver per action, and the
 * post methods send intents with extras. initLocalBroadcastManager must run before any other call,
 * because the manager and context are lateinit and every post and observer method uses them. Error
 * posting turns an exception into an ErrorModel and can delay it per NotificationError with a
 * Timer; postHideError cancels a pending delayed error and schedules a hide broadcast. Both paths
 * share delayedTasksMap, which holds at most one timer per error type.
 */
package com.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.ui.ErrorModel
import com.network.NetworkException
import com.utils.extensions.removeIpv4Domains
import java.util.Timer
import java.util.TimerTask

/**
 * Центр для отправки сообщений и ошибок между разными частями приложения через локальные
 * широковещательные сообщения.
 */
object LocalNotificationCenter {
    private lateinit var localBroadcastManager: LocalBroadcastManager
    /**
     * Entries stay in the map after their timer fires; only postHideError resets them to null, and
     * postError calls it first when withAutoHide is true.
     */
    private val delayedTasksMap = mutableMapOf<NotificationError, Timer?>()
    private lateinit var context: Context

    const val errorMessageTypeString = "errorMessage"
    const val hideErrorMessageTypeString = "hideErrorMessage"
    const val keyboardTypeString = "keyboardVisibility"
    const val forceLogoutMessageTypeString = "forceLogout"

    fun initLocalBroadcastManager(context: Context) {
        this.context = context
        localBroadcastManager = LocalBroadcastManager.getInstance(context)
    }

    /**
     * The action is the enum constant's name, e.g. SEND_MESSAGE, not the string passed to the enum
     * constructor.
     */
    fun addObserver(notification: NotificationSocialChatMessageType, responseHandler: BroadcastReceiver) {
        localBroadcastManager.registerReceiver(
            responseHandler,
            IntentFilter(notification.name)
        )
    }

    fun addObserver(notificationType: String, responseHandler: BroadcastReceiver) {
        localBroadcastManager.registerReceiver(
            responseHandler,
            IntentFilter(notificationType)
        )
    }

    /**
     * Unregisters the receiver from every action it was registered for.
     */
    fun removeObserver(responseHandler: BroadcastReceiver) {
        localBroadcastManager.unregisterReceiver(
            responseHandler
        )
    }


    /**
     * Receivers read the id from the "userId" extra.
     */
    fun postBecomeReadByUserId(notification: NotificationSocialChatMessageType, userId: String) {
        val intent = Intent(notification.name)
            .apply {
                putExtra("userId", userId)
            }
        localBroadcastManager.sendBroadcast(intent)
    }


    fun postMessage(notification: NotificationSocialChatMessageType, parcelableMessage: Parcelable) {
        val intent = Intent(notification.name)
            .apply {
                putExtra("message", parcelableMessage)
            }
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Sends the model at once; the action and the extra key are both errorMessage.
     */
    internal fun postError(model: ErrorModel) {
        val intent = Intent(errorMessageTypeString)
            .apply {
                putExtra(errorMessageTypeString, model)
            }
        localBroadcastManager.sendBroadcast(intent)
    }

    fun postError(
        notification: NotificationError,
        error: Exception,
        withAutoHide: Boolean? = true,
        needDelay: Boolean = true,
    ) {
        // This runs before the message check, so even an error with no message cancels a pending
        // delayed error of the same type.
        if (withAutoHide == true) {
            postHideError(notification)
        }
        // Errors without a message are not shown
        var localizedMessage = error.message ?: return

        if (error is NetworkException) {
            val code = error.code

            // Examples: a code equal to unknownHostFailure gives the no-internet text; code 0
            // gives the generic text followed by the original message with removeIpv4Domains
            // applied, in parentheses; code 500 gives the generic text followed by " (500)".
            localizedMessage = when {
                code == GlobalConstants.httpRequestCode.unknownHostFailure -> {
                    context.getString(R.string.no_active_internet_connections)
                }

                code == 0 -> {
                    context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + " (${localizedMessage.removeIpv4Domains()})"
                }

                else -> {
                    context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + " (${code})"
                }
            }

        }

        // Only LIMITS produces a green message.
        val model = ErrorModel(
            message = localizedMessage,
            type = notification,
            isGreenMessage = notification == NotificationError.LIMITS
        ).also {
            // A null withAutoHide leaves ErrorModel's own default for isWithAutoHide.
            if (withAutoHide != null) {
                it.isWithAutoHide = withAutoHide
            }
        }

        if (needDelay) {
            // If a delayed error of this type is already stored, the new one is dropped, so the
            // first one wins.
            if (delayedTasksMap[notification] == null) {
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // Runs on the Timer's own thread, which ends once the error is posted.
                        postError(model)
                        timer.cancel()
                    }
                }, GlobalConstants.ui.showErrorMessageDelay)

                delayedTasksMap[notification] = timer
            }
        } else {
            postError(model)
        }
    }

    fun postForceLogout() {
        val intent = Intent(forceLogoutMessageTypeString)
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Does nothing unless a delayed error timer is stored for this type. Cancelling it before it
     * fires means that error is never shown; the hide broadcast is then sent after the same delay.
     * The hide timer is not stored, so it cannot be cancelled, and a later postError for the type
     * starts a fresh delay.
     */
    fun postHideError(notification: NotificationError) {
        if (delayedTasksMap[notification] != null) {
            delayedTasksMap[notification]?.cancel()
            delayedTasksMap[notification]?.purge()
            delayedTasksMap[notification] = null

            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // Receivers learn which type to hide from the ErrorModel's type.
                    val intent = Intent(hideErrorMessageTypeString)
                        .apply {
                            putExtra(
                                hideErrorMessageTypeString,
                                ErrorModel(message = "", type = notification)
                            )
                        }
                    localBroadcastManager.sendBroadcast(intent)
                    timer.cancel()
                }
            }, GlobalConstants.ui.showErrorMessageDelay)
        }
    }

    fun postKeyboard(isVisible: Boolean) {
        val intent = Intent(keyboardTypeString)
            .apply {
                // Receivers read the Boolean from the "keyboardIsVisible" extra.
                putExtra("keyboardIsVisible", isVisible)
            }
        localBroadcastManager.sendBroadcast(intent)
    }
}
