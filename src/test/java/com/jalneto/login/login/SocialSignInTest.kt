package com.jalneto.login.login

import android.app.Activity
import android.content.Intent
import android.view.View
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.evneren.GlobalConstants
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.ui.SnLoginButton
import com.pelveZa.session.SessionUserData
import com.jalneto.login.LoginFlow
import com.jalneto.login.addUserLayout.AddUserDataFragment
import com.service.FirebaseRemoteConfigService
import com.utils.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Social sign-in through the VK and Facebook buttons: the social app's reply becomes a session
 * from the backend stand-in, stored for the next start; the next screen follows from the user.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SocialSignInTest {
    @After fun stop() = StubServer.stop()

    /**
     * A sign-in the backend refuses (no token) shows the error and frees the buttons; then a new
     * user without name, age and sex goes on to add the profile data.
     */
    @Test fun vkSignInOpensASessionAndShowsAddUserData() {
        val activity = LoginFlow.start()
        LoginFlow.signInWithVk(activity, "")
        LoginFlow.waitFor(15000) { AppHost.visibleTexts(activity).any { "(422)" in it } }
        assertFalse(activity.findViewById<SnLoginButton>(R.id.vkLoginButton).loading)
        shadowOf(activity).clearNextStartedActivities()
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

    /**
     * Facebook: an error reply shows the error snackbar and frees the buttons; then a returning
     * user with a whole profile signs in and goes straight to MainActivity, with the social tabs
     * for the country of the lobby's first ticket.
     */
    @Test fun facebookErrorShowsTheSnackbarAndAReturningUserOpensMainActivity() {
        val activity = LoginFlow.start()
        enableSocialTabs()
        val reply = AppHost.call("POST", AppHost.socialUrl() + "sessions/social/fb", null,
            mapOf("accessToken" to "fb-token-bob", "originId" to GlobalConstants.app.originId))
        val session = Gson().fromJson(reply, SessionUserData::class.java)
        AppHost.call("PUT", AppHost.socialUrl() + "users/${session.userId}", session.token,
            mapOf("user" to mapOf("firstName" to "Bob", "sex" to "male", "birthDay" to 2, "birthMonth" to 3, "birthYear" to 1990)))
        val button = activity.findViewById<SnLoginButton>(R.id.facebookLoginButton)

        // What the Facebook app hands back through its login activity for the request.
        fun signIn(result: (LoginClient.Request) -> LoginClient.Result) {
            button.performClick()
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(FacebookActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            val loginRequest = request.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!
                .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                Intent().putExtra("com.facebook.LoginFragment:Result", result(loginRequest)))
        }
        signIn { LoginClient.Result.createErrorResult(it, "Login refused", null) }
        AppHost.idle(2000)
        assertTrue(AppHost.visibleTexts(activity).any { "Login refused" in it })
        assertFalse(button.loading)

        signIn { LoginClient.Result.createTokenResult(it, AccessToken("fb-token-bob", it.applicationId, "1001",
            it.permissions, null, null, AccessTokenSource.FACEBOOK_APPLICATION_NATIVE, null, null, null)) }
        LoginFlow.waitFor(15000) { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val stored = JsonParser.parseString(SharedPreferencesManager(activity).fetchSocialLoginString()!!).asJsonObject
        assertEquals(session.userId, stored.get("user_id").asLong)
        assertEquals(5, openMain().bottomNavBar.buttonContainer.childCount)
    }
}
