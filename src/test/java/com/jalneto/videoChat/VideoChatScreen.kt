package com.jalneto.videoChat

import android.Manifest
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import com.jalneto.socialNetwork.top
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The video chat tab as a signed-in user with the chat permissions granted opens it. */
object VideoChatScreen {
    fun open(token: String): MainActivity {
        AppHost.start()
        AppHost.signIn(token)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        return openMain()
    }

    fun fragment(activity: MainActivity): VideoChatFragment =
        activity.root(R.id.videochat_nav_host_id).top() as VideoChatFragment

    /** Idles until the shown texts satisfy `done` (or 15 s pass); returns the last texts. */
    fun waitForTexts(activity: MainActivity, done: (List<String>) -> Boolean): List<String> {
        val end = System.currentTimeMillis() + 15000
        var texts = AppHost.visibleTexts(activity)
        while (System.currentTimeMillis() < end && !done(texts)) {
            AppHost.idle(300)
            texts = AppHost.visibleTexts(activity)
        }
        return texts
    }
}
