/*
 * Holds two tests of the search tab. The first checks that the sex and age filters survive a new
 * start of MainActivity. The second checks that the photos page lists uploaded photos. openSearch
 * opens the main screen on the search tab and returns its fragment. dragAgeThumb moves an age
 * thumb with raw touch events sent to the window's decor view.
 */
package com.jalneto.socialNetwork.search

import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import org.junit.After
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalneto.socialNetwork.search.searchPhotosDataSource.NewPhotosAdapter
import com.jalneto.socialNetwork.userProfile.uploadPhoto
import com.ui.ageSeekBar.AgeThumb
import java.time.LocalDate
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

    /**
     * Each call starts a new MainActivity through openMain, so a second call after finish stands
     * for the app starting anew.
     */
    private fun openSearch(): Pair<MainActivity, SearchFragment> {
        val activity = openMain()
        activity.bottomNavBar.tabs[GlobalConstants.app.searchTab]!!.clickView.performClick()
        AppHost.idle(2000)
        return activity to activity.root(R.id.search_nav_host_id).rootFragment as SearchFragment
    }

    /** A finger on the age bar's thumb, moved until the thumb shows [age], then lifted. */
    private fun dragAgeThumb(activity: MainActivity, thumb: AgeThumb, age: Int) {
        // Window coordinates are used because the touches go to the decor view; the finger starts
        // at the thumb's centre.
        val at = IntArray(2).also { thumb.getLocationInWindow(it) }
        val y = at[1] + thumb.height / 2f
        var x = at[0] + thumb.width / 2f
        // The direction comes from the thumb's current label, parsed after a trailing "+" is
        // trimmed. A wanted age above the label moves right by one pixel per event, and one below
        // it moves left.
        val step = if (age > thumb.textView.text.toString().trimEnd('+').toInt()) 1f else -1f
        // All events of the gesture share one down time, so they read as one drag.
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int) = AppHost.touch(activity.window.decorView, action, x, y, time)
        touch(MotionEvent.ACTION_DOWN)
        // The loop stops when the label reads exactly the age. The 0 to 2000 pixel range ends it
        // if the label never matches.
        while (thumb.textView.text.toString() != "$age" && x in 0f..2000f) { x += step; touch(MotionEvent.ACTION_MOVE) }
        touch(MotionEvent.ACTION_UP)
        AppHost.idle(1000)
    }

    @Test fun theSexAndAgeFiltersAreKeptForTheNextStart() {
        AppHost.start()
        // Birth years are counted back from the current year, and the birthdays fall on 1 January.
        // That makes Carla 36, inside 30 to 40, and Dora 61, outside it, on any day of the year.
        val year = LocalDate.now().year
        AppHost.createUser("tok-bob", mapOf("firstName" to "Bobby", "sex" to "male", "birthYear" to 1995, "birthMonth" to 3,
            "birthDay" to 2, "country" to "DE"))
        AppHost.createUser("tok-carla", mapOf("firstName" to "Carla", "sex" to "female", "birthYear" to year - 36, "birthMonth" to 1,
            "birthDay" to 1, "country" to "DE"))
        AppHost.createUser("tok-dora", mapOf("firstName" to "Dora", "sex" to "female", "birthYear" to year - 61, "birthMonth" to 1,
            "birthDay" to 1, "country" to "DE"))
        AppHost.signIn("tok-me")
        enableSocialTabs()
        val (first, search) = openSearch()
        // Any -> female; the age bar's thumbs dragged to 30 and 40.
        search.headerLayout.sexButton.performClick()
        AppHost.idle(1000)
        val (left, right) = listOf(R.id.leftThumb, R.id.rightThumb).map { search.requireView().findViewById<AgeThumb>(it) }
        dragAgeThumb(first, left, 30)
        dragAgeThumb(first, right, 40)
        // The 40 thumb followed the finger: inside the bar, right of the 30 one.
        assertTrue("${left.right} ${right.left}", right.left >= left.right && right.right < search.headerLayout.ageSeekBar.width - right.width)
        // The first activity is finished before the second opens, so the restored filters can only
        // come from what was saved.
        first.finish()
        AppHost.idle(500)

        val (again, searchAgain) = openSearch()
        val texts = AppHost.visibleTexts(again)
        assertTrue(texts.toString(), texts.any { "Carla" in it })
        assertFalse(texts.toString(), texts.any { "Bobby" in it || "Dora" in it })
        // The restored thumbs show the same ages they were dragged to.
        assertEquals(listOf("30", "40"), listOf(R.id.leftThumb, R.id.rightThumb).map { searchAgain.requireView().findViewById<AgeThumb>(it).textView.text.toString() })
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

        // A depth-first walk returns the first RecyclerView whose adapter is NewPhotosAdapter, or
        // null if there is none, in which case the !! below throws.
        fun photosList(v: View): RecyclerView? = when {
            v is RecyclerView && v.adapter is NewPhotosAdapter -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { photosList(v.getChildAt(it)) }
            else -> null
        }
        // Bobby's two uploads give two items.
        assertEquals(2, photosList(search.requireView())!!.adapter!!.itemCount)
    }
}
