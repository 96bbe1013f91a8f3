package com.jalneto.login.addUserLayout

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.google.gson.JsonParser
import com.jalneto.login.LoginFlow
import com.jalneto.login.addUserLayout.layouts.AddUserDataTextLayout
import com.jalneto.login.trendyProfiles.TrendyProfilesFragment
import com.service.FirebaseRemoteConfigService
import com.utils.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.util.Calendar

/**
 * Add profile data after a first sign-in: a missing age shakes its row, then the typed name, the
 * age picked on the wheel and the tapped sex go to the stand-in with "Create profile", and the new
 * user goes on to trendy profiles.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AddUserDataTest {
    @After fun stop() = StubServer.stop()

    @Test fun createProfileSendsTheDataAndShowsTrendyProfiles() {
        val activity = LoginFlow.start()
        LoginFlow.signInWithVk(activity, "vk-token-max")
        LoginFlow.waitFor(15000) { LoginFlow.top(activity) is AddUserDataFragment }
        val screen = LoginFlow.top(activity)!!.requireView()

        val ageRow = screen.findViewById<AddUserDataTextLayout>(R.id.ageLayout)
        val create = screen.findViewById<View>(R.id.createProfileButton)
        create.performClick()
        assertNotNull("the missing age shakes", ageRow.animation)
        AppHost.idle(500)
        assertTrue(LoginFlow.top(activity) is AddUserDataFragment)

        val name = screen.findViewById<AddUserDataTextLayout>(R.id.nameLayout).editText
        name.setText("Max")
        // The sex box shows male and female side by side; the user taps female.
        val sexBox = screen.findViewById<ViewGroup>(R.id.sexBox)
        val compose = generateSequence(sexBox as View) { (it as? ViewGroup)?.takeIf { g -> g.childCount > 0 }?.getChildAt(0) }
            .filterIsInstance<ViewRootForTest>().first()
        fun clickable(node: SemanticsNode): List<SemanticsNode> =
            (if (node.config.contains(SemanticsActions.OnClick)) listOf(node) else emptyList()) + node.children.flatMap { clickable(it) }
        clickable(compose.semanticsOwner.rootSemanticsNode)[1].config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle(300)
        // The age row opens the picker; a tap below its middle turns it to 19.
        AppHost.tap(ageRow)
        AppHost.tap(screen.findViewById(R.id.agePicker), fy = 0.85f)
        com.jalneto.videoChat.VideoChatScreen.frames(activity, 1000)
        // The typed name and the age show on the screen.
        assertTrue(AppHost.colours(name).size > 1 && AppHost.colours(ageRow.textView).size > 1)
        create.performClick()
        LoginFlow.waitFor(15000) { LoginFlow.top(activity) is TrendyProfilesFragment }
        assertTrue(LoginFlow.top(activity) is TrendyProfilesFragment)

        val session = JsonParser.parseString(SharedPreferencesManager(activity).fetchSocialLoginString()).asJsonObject
        val social = FirebaseRemoteConfigService.firebaseRemoteConfigModel.urlConfigModel.socialURL
        val user = JsonParser.parseString(AppHost.call("GET", social + "users/" + session.get("user_id").asLong,
            session.get("token").asString, null)).asJsonObject.let { if (it.has("user")) it.getAsJsonObject("user") else it }
        assertEquals("Max", user.get("firstName").asString)
        assertEquals("female", user.get("sex").asString)
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 19L, user.get("birthYear").asLong)
    }
}
