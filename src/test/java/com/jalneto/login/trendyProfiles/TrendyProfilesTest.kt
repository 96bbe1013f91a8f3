/*
 * Seeds five users on StubServer, signs in through VK as a new user, fills the profile form, and
 * then checks the trendy list and what Follow sends. The seeded users differ by sex and age so
 * that the asserted list of three names shows who is left out: Olga by age and Bob by sex. The
 * users are created before the sign-in so that they are on the server when the list screen loads.
 * The `social` field is set once the app runs, and the REST checks at the end use it to read each
 * seeded user with Tom's stored token.
 */
package com.jalneto.login.trendyProfiles

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.google.gson.JsonParser
import com.jalneto.login.LoginFlow
import com.jalneto.login.addUserLayout.AddUserDataFragment
import com.jalneto.login.addUserLayout.layouts.AddUserDataTextLayout
import com.jalneto.socialNetwork.MainActivity
import com.service.FirebaseRemoteConfigService
import com.utils.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.util.Calendar

/**
 * Trendy profiles after a new user's profile data: the stand-in's users of the opposite sex in the
 * age window, all selected; taps deselect two, Follow makes the selected ones follow the user,
 * and the main screen opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrendyProfilesTest {
    @After fun stop() = StubServer.stop()

    /**
     * Base URL of the social API, set in the test after LoginFlow.start and read by followsMe.
     */
    private lateinit var social: String

    private fun user(token: String, name: String, sex: String, age: Int): Long {
        // The birth date is 1 January of the current year minus age, so the user has that age on
        // every day of the year: age 19 gives a birth year of this year minus 19.
        val birthYear = Calendar.getInstance().get(Calendar.YEAR) - age
        return AppHost.createUser(token, mapOf("firstName" to name, "sex" to sex, "birthDay" to 1, "birthMonth" to 1,
            "birthYear" to birthYear, "country" to "DE")).first.userId
    }

    /**
     * Only children the RecyclerView has laid out are searched, so null means the row is not
     * attached; the trailing comma keeps a name from matching a longer name that starts with it.
     */
    private fun row(list: RecyclerView, name: String): View? = (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.nameAgeTextView).text.startsWith("$name,") }

    @Test fun followSendsTheSelectedProfilesAndOpensTheMainScreen() {
        val activity = LoginFlow.start()
        social = FirebaseRemoteConfigService.firebaseRemoteConfigModel.urlConfigModel.socialURL
        val eva = user("vk-eva", "Eva", "female", 19)
        val kate = user("vk-kate", "Kate", "female", 20)
        val lena = user("vk-lena", "Lena", "female", 18)
        user("vk-olga", "Olga", "female", 40)
        user("vk-bob", "Bob", "male", 19)

        // None of the seeded users has this token, so the sign-in makes a new user without profile
        // data.
        LoginFlow.signInWithVk(activity, "vk-token-tom")
        LoginFlow.waitFor(15000) { LoginFlow.top(activity) is AddUserDataFragment }
        val form = LoginFlow.top(activity)!!.requireView()
        form.findViewById<AddUserDataTextLayout>(R.id.nameLayout).editText.setText("Tom")
        form.findViewById<View>(R.id.ageLayout).performClick()
        AppHost.idle(1000)
        form.findViewById<View>(R.id.createProfileButton).performClick()
        LoginFlow.waitFor(15000) { LoginFlow.top(activity) is TrendyProfilesFragment }

        val screen = LoginFlow.top(activity)!!.requireView()
        val list = screen.findViewById<RecyclerView>(R.id.trendyProfilesRecyclerView)
        LoginFlow.waitFor(10000) { list.childCount > 0 }
        AppHost.idle(500)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.nameAgeTextView).text.toString() }
        // Sorted because only the set of rows is asserted, not their order.
        assertEquals(listOf("Eva, 19", "Kate, 20", "Lena, 18"), names.sorted())

        row(list, "Kate")!!.performClick()
        AppHost.idle(500)
        row(list, "Lena")!!.performClick()
        AppHost.idle(500)
        screen.findViewById<View>(R.id.followButton).performClick()
        // The login activity finishing marks the hand-off to MainActivity.
        LoginFlow.waitFor(10000) { activity.isFinishing }

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val token = JsonParser.parseString(SharedPreferencesManager(activity).fetchSocialLoginString()).asJsonObject.get("token").asString
        // Reads the seeded user's inSubscribers flag as the server reports it for Tom's token.
        fun followsMe(id: Long) = JsonParser.parseString(AppHost.call("GET", social + "users/$id", token, null)).asJsonObject.get("inSubscribers").asBoolean
        assertTrue("Eva stayed selected", followsMe(eva))
        assertTrue("Kate was deselected", !followsMe(kate))
        assertTrue("Lena was deselected", !followsMe(lena))
    }
}
