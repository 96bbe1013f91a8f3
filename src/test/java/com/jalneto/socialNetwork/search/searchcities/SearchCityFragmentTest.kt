/*
 * Runs the search tab's city lookup end to end under Robolectric. Two users in different cities
 * are created and the viewer is signed in through AppHost, then the main activity is opened on the
 * search tab. The header's city field pushes SearchCityFragment onto the tab's back stack. Typing
 * a prefix into its Compose field narrows the shown cities. Tapping one city writes it into the
 * header field, filters the user list by it, and stores it in SharedPreferencesManager's recent
 * city queries. StubServer is stopped after each test.
 */
package com.jalneto.socialNetwork.search.searchcities

import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import com.jalneto.socialNetwork.search.SearchFragment
import com.jalneto.socialNetwork.top
import com.jalneto.socialNetwork.userProfile.idleUntil
import com.jalneto.socialNetwork.userProfile.tapCompose
import com.jalneto.socialNetwork.userProfile.typeCompose
import com.utils.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** The search tab's city field: typing looks cities up, a pick filters the users by it and is kept as recent. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SearchCityFragmentTest {
    @After fun stop() {
        StubServer.stop()
    }

    @Test fun typedCityIsLookedUpAndThePickFiltersTheSearch() {
        AppHost.start()
        // Bobby in Berlin and Carla in Munich give the filter one user to keep and one to drop.
        AppHost.createUser("tok-bob", mapOf("firstName" to "Bobby", "sex" to "male", "birthYear" to 1995, "birthMonth" to 3,
            "birthDay" to 2, "country" to "DE", "city" to "Berlin"))
        AppHost.createUser("tok-carla", mapOf("firstName" to "Carla", "sex" to "female", "birthYear" to 1990, "birthMonth" to 5,
            "birthDay" to 4, "country" to "DE", "city" to "Munich"))
        AppHost.signIn("tok-me")
        enableSocialTabs()
        val activity = openMain()
        // The tabs map is keyed by GlobalConstants.app.searchTab, and the !! fails the test at
        // once if that tab is missing.
        activity.bottomNavBar.tabs[GlobalConstants.app.searchTab]!!.clickView.performClick()
        AppHost.idle(2000)
        val root = activity.root(R.id.search_nav_host_id)
        val search = root.rootFragment as SearchFragment
        search.headerLayout.cityEditTextLayout.performClick()
        AppHost.idle(1500)
        // The failure message is the top fragment's toString, so a wrong screen is named in the
        // report.
        assertTrue(root.top().toString(), root.top() is SearchCityFragment)

        typeCompose(activity, "Ber")
        // idleUntil runs the looper in 200 ms steps for up to 10 s. Waiting for Munich to be gone
        // as well as Berlin to be shown means the list has been narrowed, not just loaded, before
        // the asserts read it.
        idleUntil { AppHost.visibleTexts(activity).let { "Berlin" in it && "Munich" !in it } }
        val found = AppHost.visibleTexts(activity)
        assertTrue(found.toString(), found.contains("Berlin"))
        assertFalse(found.toString(), found.contains("Munich"))

        tapCompose(activity, "Berlin")
        // Users are matched with a substring test, because a shown text may hold more than the
        // first name.
        idleUntil { AppHost.visibleTexts(activity).let { t -> t.any { "Bobby" in it } && t.none { "Carla" in it } } }
        assertEquals("Berlin", search.headerLayout.cityEditTextLayout.editText.text.toString())
        val texts = AppHost.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { "Bobby" in it })
        assertFalse(texts.toString(), texts.any { "Carla" in it })
        // The stored list holds only the picked city, so the typed prefix "Ber" must not be saved
        // as a query.
        assertEquals(listOf("Berlin"), SharedPreferencesManager(RuntimeEnvironment.getApplication()).fetchRecentCitiesQueries())
    }
}
