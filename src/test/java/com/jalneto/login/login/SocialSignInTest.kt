package com.jalneto.login.login

import android.app.Activity
import android.content.Intent
import android.view.View
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.google.gson.JsonParser
import com.jalneto.login.LoginFlow
import com.jalneto.login.addUserLayout.AddUserDataFragment
import com.service.FirebaseRemoteConfigService
import com.utils.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.vk.api.sdk.VK
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * Social sign-in through the VK button: the VK app's reply becomes a session from the backend
 * stand-in, stored for the next start, and a new user without name, age and sex goes on to add
 * the profile data.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SocialSignInTest {
    @After fun stop() = StubServer.stop()

    @Test fun vkSignInOpensASessionAndShowsAddUserData() {
        val activity = LoginFlow.start()
        activity.findViewById<View>(R.id.vkLoginButton).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VK.ACTION_AUTH, request.intent.action)
        assertEquals(request.intent, shadowOf(activity).nextStartedActivity)
        // Only one sign-in runs at a time: the Facebook button waits while VK's is open.
        activity.findViewById<View>(R.id.facebookLoginButton).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(VK.EXTRA_ACCESS_TOKEN, "vk-token-ann"))
        LoginFlow.waitFor(15000) { LoginFlow.top(activity) is AddUserDataFragment }

        assertTrue(LoginFlow.top(activity) is AddUserDataFragment)
        val stored = SharedPreferencesManager(activity).fetchSocialLoginString()!!
        val token = JsonParser.parseString(stored).asJsonObject.get("token").asString
        val social = FirebaseRemoteConfigService.firebaseRemoteConfigModel.urlConfigModel.socialURL
        val me = JsonParser.parseString(AppHost.call("GET", social + "sessions/me", token, null)).asJsonObject
        assertEquals(JsonParser.parseString(stored).asJsonObject.get("user_id"), me.get("user_id"))
        assertTrue(AppHost.visibleTexts(activity).contains(activity.getString(R.string.create_profile).uppercase()))
    }
}
