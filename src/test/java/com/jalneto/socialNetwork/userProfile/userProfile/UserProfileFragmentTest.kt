/*
 * Checks the signed-in user's own profile tab end to end. The test creates a user named Maria,
 * uploads two photos for her and turns on the social tabs. It then opens the main activity and
 * takes the fragment on top of the user-profile navigation host. It asserts that the name and an
 * Edit label are visible, that the photo grid holds three items, and that tapping the rightmost
 * button on the Edit row starts a chooser intent. The stub server is stopped after the test.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.jalneto.common.usersList.clickables
import com.jalneto.common.usersList.tapShown
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import com.jalneto.socialNetwork.top
import com.jalneto.socialNetwork.userProfile.uploadPhoto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** The profile tab (MainActivity's first tab) shows the signed-in user's header and photo grid. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class UserProfileFragmentTest {
    /**
     * JUnit runs this even when the test fails, so the next test never meets a server left running
     * by this one.
     */
    @After fun stop() {
        StubServer.stop()
    }

    @Test fun ownProfileShowsHeaderAndPhotos() {
        AppHost.start()
        val me = AppHost.signIn("tok-me", mapOf("firstName" to "Maria", "sex" to "female", "birthDay" to 1, "birthMonth" to 1,
            "birthYear" to 2000, "country" to "DE"))
        // Two uploads give the expected grid count below: one add tile plus two photos makes 3.
        uploadPhoto(me.userId, me.token!!)
        uploadPhoto(me.userId, me.token!!)
        enableSocialTabs()
        val activity = openMain()
        // Lets the app work for 2000 ms so the profile and its photos are loaded before anything
        // is read.
        AppHost.idle(2000)
        // The cast throws ClassCastException if any other screen is on top of that host's stack.
        val profile = activity.root(R.id.user_profile_nav_host_id).top() as UserProfileFragment
        val texts = AppHost.visibleTexts(activity)
        // The message is the full list of visible texts, so a failure shows what was on screen
        // instead.
        assertTrue(texts.toString(), texts.any { "Maria" in it })
        assertTrue(texts.toString(), texts.any { it.equals("Edit", ignoreCase = true) })
        // The add tile, then the two photos.
        val grid = profile.requireView().findViewById<RecyclerView>(R.id.photosRecyclerView)
        assertEquals(3, grid.adapter!!.itemCount)
        // Share, the last button of the header's Edit row, shows its icon and opens the share sheet.
        val buttons = clickables(activity)
        // Each clickable is a pair of label and view, and the match ignores case; first throws
        // NoSuchElementException if no button is labelled Edit.
        val edit = buttons.first { it.first.equals("Edit", true) }.second
        // Buttons whose top edge equals Edit's top edge are on its row, and the one with the
        // largest left edge is the last. The list always contains Edit itself, so maxBy never sees
        // an empty list.
        tapShown(activity, buttons.map { it.second }.filter { it.boundsInWindow.top == edit.boundsInWindow.top }.maxBy { it.boundsInWindow.left })
        // A share sheet is started as an intent wrapped in ACTION_CHOOSER; nextStartedActivity is
        // null, and this line throws, if nothing was started.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }
}
