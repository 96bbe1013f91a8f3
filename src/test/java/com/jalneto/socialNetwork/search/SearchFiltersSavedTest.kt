package com.jalneto.socialNetwork.search

import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import org.junit.After
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalneto.socialNetwork.search.searchPhotosDataSource.NewPhotosAdapter
import com.jalneto.socialNetwork.userProfile.uploadPhoto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** The search filters a user sets are kept (searchStringKey) and apply again when the app starts anew; the photos page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SearchFiltersSavedTest {
    @After fun stop() {
        StubServer.stop()
    }

    private fun openSearch(): Pair<MainActivity, SearchFragment> {
        val activity = openMain()
        activity.bottomNavBar.tabs[GlobalConstants.app.searchTab]!!.clickView.performClick()
        AppHost.idle(2000)
        return activity to activity.root(R.id.search_nav_host_id).rootFragment as SearchFragment
    }

    @Test fun theSexFilterIsKeptForTheNextStart() {
        AppHost.start()
        AppHost.createUser("tok-bob", mapOf("firstName" to "Bobby", "sex" to "male", "birthYear" to 1995, "birthMonth" to 3,
            "birthDay" to 2, "country" to "DE"))
        AppHost.createUser("tok-carla", mapOf("firstName" to "Carla", "sex" to "female", "birthYear" to 1990, "birthMonth" to 5,
            "birthDay" to 4, "country" to "DE"))
        AppHost.signIn("tok-me")
        enableSocialTabs()
        val (first, search) = openSearch()
        // Any -> female.
        search.headerLayout.sexButton.performClick()
        AppHost.idle(1000)
        first.finish()
        AppHost.idle(500)

        val (again, _) = openSearch()
        val texts = AppHost.visibleTexts(again)
        assertTrue(texts.toString(), texts.any { "Carla" in it })
        assertFalse(texts.toString(), texts.any { "Bobby" in it })
    }

    /** The photos page: the photo button lists the photos of users the filters find. */
    @Test fun thePhotosPageListsUsersPhotos() {
        AppHost.start()
        val (bob, _) = AppHost.createUser("tok-bob", mapOf("firstName" to "Bobby", "sex" to "male", "birthYear" to 1995,
            "birthMonth" to 3, "birthDay" to 2, "country" to "DE"))
        uploadPhoto(bob.userId, bob.token!!)
        uploadPhoto(bob.userId, bob.token!!)
        AppHost.signIn("tok-me")
        enableSocialTabs()
        val (_, search) = openSearch()
        search.headerLayout.photoSearchButton.performClick()
        AppHost.idle(3000)

        fun photosList(v: View): RecyclerView? = when {
            v is RecyclerView && v.adapter is NewPhotosAdapter -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { photosList(v.getChildAt(it)) }
            else -> null
        }
        assertEquals(2, photosList(search.requireView())!!.adapter!!.itemCount)
    }
}
