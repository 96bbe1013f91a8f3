/*
 * Creates three users, signing in as tok-me last, opens the main screen and selects the search tab
 * as its bottom bar button does. The test then checks three things: both other users are listed,
 * one press of the sex button leaves only Carla, and a name search that matches nobody shows the
 * nothing-found text.
 */
package com.jalneto.socialNetwork.search

import android.view.inputmethod.EditorInfo
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.utils.RootFragment
import com.jalneto.socialNetwork.openMain
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** The search tab lists the users of GET users and the sex button narrows them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SearchFragmentTest {
    @After fun stop() = StubServer.stop()

    @Test fun searchListsUsersAndTheSexButtonFiltersThem() {
        AppHost.start()
        AppHost.signIn("tok-bob", mapOf("firstName" to "Bobby", "sex" to "male", "birthDay" to 2, "birthMonth" to 3,
            "birthYear" to 1995, "country" to "DE"))
        AppHost.signIn("tok-carla", mapOf("firstName" to "Carla", "sex" to "female", "birthDay" to 4, "birthMonth" to 5,
            "birthYear" to 1990, "country" to "DE"))
        AppHost.signIn("tok-me")
        val activity = openMain()
        // The search tab as its bottom bar button selects it.
        activity.bottomNavBar.onButtonClickListener!!.invoke(GlobalConstants.app.searchTab, false)
        AppHost.idle(2000)
        val texts = AppHost.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { "Bobby" in it } && texts.any { "Carla" in it })

        // The fragment is reached through the search nav host's RootFragment, whose rootFragment
        // is the SearchFragment.
        val search = (activity.supportFragmentManager.findFragmentById(R.id.search_nav_host_id) as RootFragment<*>).rootFragment as SearchFragment
        // Any -> female.
        search.headerLayout.sexButton.performClick()
        AppHost.idle(2000)
        val filtered = AppHost.visibleTexts(activity)
        assertTrue(filtered.toString(), filtered.any { "Carla" in it })
        assertFalse(filtered.toString(), filtered.any { "Bobby" in it })

        // A name that matches nobody: the list says so.
        search.headerLayout.nameEditTextLayout.editText.apply { setText("Zed") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppHost.idle(2000)
        // The expected text is read from the app's string resource rather than written out.
        assertTrue(AppHost.visibleTexts(activity).toString(), activity.getString(R.string.nothing_found) in AppHost.visibleTexts(activity))
    }
}
