/*
 * Wires MainActivity to app-wide notifications. attachListeners creates a
 * SharedPreferencesManager, finds the error snackbar view, and registers five BroadcastReceivers
 * with LocalNotificationCenter plus a keyboard visibility listener. detachListeners unregisters
 * those five receivers. Error and hide-error notifications drive the snackbar, a forceLogout
 * notification runs the full logout, and the two read notifications update chats off the main
 * thread. Every lateinit field is set only in attachListeners, so it has to run before
 * detachListeners is called or any receiver fires.
 */
package com.jalneto.socialNetwork.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import com.pelveZa.ui.ErrorModel
import com.facebook.login.LoginManager
import com.jalneto.login.LoginActivity
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.videoChat.LogoutViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.ui.errorSnackbar.ErrorSnackbarView
import com.utils.LocalNotificationCenter
import com.utils.NotificationSocialChatMessageType
import com.utils.PermissionDeviceState
import com.utils.SharedPreferencesManager
import com.utils.extensions.setupViewModel
import com.vk.api.sdk.VK
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import repository.MessageRepository
import repository.SocketMessagesRepository
import app.network.ApiClient
import app.network.AppGlobals
import app.network.UserApi
import errorclick.OnItemClickListener
import kotlinx.coroutines.Dispatchers

class SetupActivityBroadcasts(private val socketMessagesRepository: SocketMessagesRepository) {

    private lateinit var errorSnackBarView: ErrorSnackbarView

    private lateinit var sharedPreferencesManager: SharedPreferencesManager
    private lateinit var errorMessageBroadcastReceiver: BroadcastReceiver
    private lateinit var hideErrorMessageBroadcastReceiver: BroadcastReceiver
    private lateinit var unauthorizedBroadcastReceiver: BroadcastReceiver
    private lateinit var readSendMessageBySocialUserIdBroadcastReceiver: BroadcastReceiver
    private lateinit var readReceivedMessageBySocialUserIdBroadcastReceiver: BroadcastReceiver

    /**
     * Clears sign-in state across the app in this order: AppGlobals flags and permission state,
     * Facebook and VK sessions, the socket, stored preferences, the API client cache and the push
     * token. It then runs LogoutViewModel.logout(true) and replaces this activity with
     * LoginActivity. It uses sharedPreferencesManager, which only attachListeners sets.
     */
    private fun logout(activity: MainActivity) {
        AppGlobals.isChecking = false
        AppGlobals.isPaused = false
        AppGlobals.permissionState = PermissionDeviceState()

        LoginManager.getInstance().logOut()
        VK.logout()

        socketMessagesRepository.disconnect()
        sharedPreferencesManager.clear()

        UserApi()
        ApiClient.clearCache()
        FirebaseMessaging.getInstance().deleteToken()

        val logoutViewModel: LogoutViewModel = activity.setupViewModel(LogoutViewModel())
        logoutViewModel.logout(true)

        val intent = Intent(activity, LoginActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }

    private fun messageBroadcastReceiver(activity: MainActivity, messageRepository: MessageRepository) {
        readSendMessageBySocialUserIdBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A missing intent or userId extra ends the callback without doing anything; the
                // extra is a string that toLong turns into the numeric id.
                val userId = intent?.getStringExtra("userId") ?: return
                // Running on Dispatchers.IO inside the activity's lifecycleScope keeps the
                // repository call off the main thread and ties it to the activity's lifetime.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    messageRepository.markChatRead(userId.toLong())
                }
            }
        }
        LocalNotificationCenter.addObserver(
            NotificationSocialChatMessageType.READ_SEND_MESSAGE_BY_SOCIAL_USER_ID,
            readSendMessageBySocialUserIdBroadcastReceiver
        )

        // The receive-side notification clears the chat for that user, whereas the send-side one
        // only marks it read.
        readReceivedMessageBySocialUserIdBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val userId = intent?.getStringExtra("userId") ?: return
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    messageRepository.clearChat(userId.toLong())
                }
            }
        }
        LocalNotificationCenter.addObserver(
            NotificationSocialChatMessageType.READ_RECEIVE_MESSAGE_BY_SOCIAL_USER_ID,
            readReceivedMessageBySocialUserIdBroadcastReceiver
        )
    }

    private fun openHardwareConnectionSettings(activity: MainActivity) {
        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    private fun openPermissionSettings(activity: MainActivity) {
        // A package URI built from this app's package name opens the system details screen for
        // this app, and NEW_TASK starts it as a separate task.
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setData(Uri.fromParts("package", activity.packageName, null))
        }
        activity.startActivity(intent)
    }

    private fun setupUnauthorizedBroadcastReceiver(activity: MainActivity) {
        unauthorizedBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                logout(activity)
            }
        }
        // A post under the forceLogout name from anywhere in the app ends the session through
        // logout.
        LocalNotificationCenter.addObserver("forceLogout", unauthorizedBroadcastReceiver)
    }

    private fun startListenErrorMessages(activity: MainActivity) {
        errorMessageBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Intents without a parcelable ErrorModel under errorMessage are ignored;
                // otherwise the model's own isWithAutoHide decides whether the snackbar hides on
                // its own.
                val errorModel: ErrorModel = intent?.getParcelableExtra<ErrorModel>("errorMessage") ?: return
                errorSnackBarView.showError(errorModel, errorModel.isWithAutoHide)
            }
        }

        hideErrorMessageBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Removal is keyed only on the model's type, which is passed to removeError.
                val errorModel: ErrorModel = intent?.getParcelableExtra<ErrorModel>("hideErrorMessage") ?: return
                errorSnackBarView.removeError(errorModel.type)
            }
        }

        LocalNotificationCenter.addObserver("errorMessage", errorMessageBroadcastReceiver)
        LocalNotificationCenter.addObserver("hideErrorMessage", hideErrorMessageBroadcastReceiver)

        // The this@SetupActivityBroadcasts qualifier is needed because the listener declares
        // methods with the same names, and an unqualified call would call itself.
        errorSnackBarView.onItemClickListener = object : OnItemClickListener {
            override fun openPermissionSettings() {
                this@SetupActivityBroadcasts.openPermissionSettings(activity)
            }

            override fun openHardwareConnectionSettings() {
                this@SetupActivityBroadcasts.openHardwareConnectionSettings(activity)
            }
        }
    }

    private fun startListenKeyboard(activity: MainActivity) {
        // Forwards keyboard open/close changes to the notification center
        KeyboardVisibilityEvent.setEventListener(activity, KeyboardVisibilityEventListener { visible ->
            LocalNotificationCenter.postKeyboard(visible)
        })
    }

    fun attachListeners(activity: MainActivity, messageRepository: MessageRepository) {
        sharedPreferencesManager = SharedPreferencesManager(activity)

        // The activity's current layout must contain this id; the error receivers and the click
        // listener set up next read errorSnackBarView.
        errorSnackBarView = activity.findViewById(chat.ometv.dating.R.id.errorSnackBarView)

        // sharedPreferencesManager and errorSnackBarView are assigned before these calls because
        // logout and the error receivers depend on them.
        startListenErrorMessages(activity)
        setupUnauthorizedBroadcastReceiver(activity)
        startListenKeyboard(activity)
        messageBroadcastReceiver(activity, messageRepository)
    }

    /**
     * Calling this before attachListeners throws UninitializedPropertyAccessException, because
     * each receiver field is lateinit.
     */
    fun detachListeners() {
        LocalNotificationCenter.removeObserver(errorMessageBroadcastReceiver)
        LocalNotificationCenter.removeObserver(hideErrorMessageBroadcastReceiver)
        LocalNotificationCenter.removeObserver(unauthorizedBroadcastReceiver)
        LocalNotificationCenter.removeObserver(readSendMessageBySocialUserIdBroadcastReceiver)
        LocalNotificationCenter.removeObserver(readReceivedMessageBySocialUserIdBroadcastReceiver)
    }
}
