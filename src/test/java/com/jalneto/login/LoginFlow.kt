package com.jalneto.login

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.vk.api.sdk.VK
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The login screen as a user meets it, for the login-flow tests. */
object LoginFlow {
    /** Starts the program and waits until the lobby login has shown the login screen. */
    fun start(): LoginActivity {
        AppHost.start()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val splash = activity.findViewById<android.view.View>(R.id.additionalSplashScreenContainerLayout)
        waitFor(20000) { splash.visibility == android.view.View.GONE }
        return activity
    }

    /** Taps the VK button and answers the sign-in request as the VK app would, with the token. */
    fun signInWithVk(activity: LoginActivity, accessToken: String) {
        activity.findViewById<android.view.View>(R.id.vkLoginButton).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VK.ACTION_AUTH, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(VK.EXTRA_ACCESS_TOKEN, accessToken))
    }

    /** The screen shown on top of the login flow's container. */
    fun top(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.lastOrNull { !it.isHidden }

    fun waitFor(millis: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) AppHost.idle(200)
    }
}
