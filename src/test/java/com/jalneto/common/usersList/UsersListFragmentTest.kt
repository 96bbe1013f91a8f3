/*
 * Exercises the list fragment in two of its uses: the friends list reached from the profile, and
 * the blocked users list reached from the settings. In each test, users and relations are first
 * created on the server through HTTP calls. The activity then opens, and the fragment on top of
 * the profile nav host is taken as the list. Row buttons are tapped through their view holders,
 * and every server call is checked against both the server's answer and the row's shown state. The
 * activity field and the draw-traversal switch are shared with the @After method, which resets
 * both so later tests start plain.
 */
package com.jalneto.common.usersList

import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.jalneto.common.usersList.dataSource.UsersListAdapter
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import com.jalneto.socialNetwork.top
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.view.View
import com.jalneto.socialNetwork.userProfile.globalSettings.GlobalSettingsFragment
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileRouter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowView
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** The friends list of the own profile: rows from users/{id}/friends, a row's favorite button, pull to refresh, the follow limit. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class UsersListFragmentTest {
    private var activity: com.jalneto.socialNetwork.MainActivity? = null

    /**
     * Turning real draw traversals off again matters because the switch is global to Robolectric
     * and would otherwise stay on for later tests.
     */
    @After fun stop() {
        com.jalneto.common.usersList.destroy(activity)
        StubServer.stop()
        ShadowView.setUseRealDrawTraversals(false)
    }

    @Test fun friendsListWithRowActionsAndRefresh() {
        AppHost.start()
        // The screen is drawn, as on a device, so a pull's spinner ends its move and starts the refresh.
        ShadowView.setUseRealDrawTraversals(true)
        val bob = AppHost.signIn("tok-bob", mapOf("firstName" to "Bobby", "sex" to "male", "birthDay" to 2, "birthMonth" to 3,
            "birthYear" to 1995, "country" to "DE"))
        val carla = AppHost.signIn("tok-carla", mapOf("firstName" to "Carla", "sex" to "female", "birthDay" to 4, "birthMonth" to 5,
            "birthYear" to 1990, "country" to "DE"))
        val me = AppHost.signIn("tok-me")
        fun befriend(other: com.pelveZa.session.SessionUserData) {
            AppHost.call("POST", AppHost.socialUrl() + "users/${other.userId}/subscribers/${me.userId}", me.token, emptyMap<String, Any>())
            AppHost.call("POST", AppHost.socialUrl() + "users/${me.userId}/subscribers/${other.userId}", other.token, emptyMap<String, Any>())
        }
        befriend(bob)
        enableSocialTabs()
        val activity = openMain().also { activity = it }
        activity.bottomNavBar.tabs[GlobalConstants.app.profileTab]!!.clickView.performClick()
        AppHost.idle(3000)
        tapText(activity, "Friends", 3000)

        // The cast fails unless the "Friends" tap left the list fragment on top of the profile
        // stack.
        val list = activity.root(R.id.user_profile_nav_host_id).top() as UsersListFragment
        var texts = AppHost.visibleTexts(activity)
        assertTrue(texts.toString(), "Friends" in texts && texts.any { "Bobby" in it })

        // Each touch on the row's heart and follow button flips the row from what it shows, and the server follows.
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.usersRecyclerView)
        // A lambda, not a value, because each tap can rebind or replace the holder at position 0,
        // so it is fetched fresh each time.
        val row = { recycler.findViewHolderForAdapterPosition(0) as UsersListAdapter.UserItemHolder }
        val favorites = { AppHost.call("GET", AppHost.socialUrl() + "users/${me.userId}/favorites", me.token, null) }
        // The first heart tap must add Bobby to the server's favorites and light the button; the
        // second must undo both.
        AppHost.tap(row().favoriteButton, idleMs = 2000)
        assertTrue(favorites(), favorites().contains("Bobby") && row().favoriteButton.active)
        AppHost.tap(row().favoriteButton, idleMs = 2000)
        assertFalse(favorites(), favorites().contains("Bobby") || row().favoriteButton.active)
        val following = { AppHost.call("GET", AppHost.socialUrl() + "users/${me.userId}/subscriptions", me.token, null).contains("Bobby") }
        // befriend already made me follow Bobby, so this first tap unfollows. The server must drop
        // him and the button must turn inactive with the text FOLLOW.
        AppHost.tap(row().rightActionButton, idleMs = 2000)
        assertFalse(following() || row().rightActionButton.active)
        assertEquals("FOLLOW", row().rightActionButton.textView.text.toString())
        AppHost.tap(row().rightActionButton, idleMs = 2000)
        // The second tap follows again, and the button must be active and show its text with more
        // than one colour, so that it is actually drawn.
        assertTrue(following() && row().rightActionButton.active && row().rightActionButton.textView.isShown && AppHost.colours(row().rightActionButton).size > 1)
        assertEquals("FOLLOWING", row().rightActionButton.textView.text.toString())

        // A new friend shows after pull to refresh.
        befriend(carla)
        // pull drags the recycler from its top in 20 moves of 60 px each. The refresh only starts
        // because draw traversals were turned on at the start.
        pull(activity, recycler)
        AppHost.idle(3000)
        texts = AppHost.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { "Carla" in it } && texts.any { "Bobby" in it })

        // Unfollowed, then followed again over today's limit (429): the unpaid user gets the VIP pop-up.
        val follow = { row().rightActionButton.performClick(); AppHost.idle(2000) }
        // Bobby is followed at this point, so this click unfollows. useUpFollows then spends the
        // day's follows on Carla, and the next click goes over the limit.
        follow()
        useUpFollows(me.token!!, me.userId, carla.userId)
        follow()
        // An unpaid user over the limit must get the VIP dialog added beside the list in the same
        // fragment manager.
        assertTrue(list.parentFragmentManager.fragments.any { it is vip.dialog.VipDialogFragment })
    }

    /** Blocked users from the settings: the list shows them, and a row's button unblocks at the server. */
    @Test fun blockedUsersFromTheSettingsAreUnblockedFromTheirRow() {
        AppHost.start()
        val bob = AppHost.signIn("tok-bob", mapOf("firstName" to "Bobby", "sex" to "male", "birthDay" to 2, "birthMonth" to 3,
            "birthYear" to 1995, "country" to "DE"))
        val me = AppHost.signIn("tok-me")
        AppHost.call("PUT", AppHost.socialUrl() + "users/${me.userId}/blocked-users/${bob.userId}", me.token, emptyMap<String, Any>())
        enableSocialTabs()
        val activity = openMain().also { activity = it }
        val profileRoot = activity.root(R.id.user_profile_nav_host_id)
        // The router opens the settings directly from the profile fragment on top, rather than
        // tapping through the screen.
        UserProfileRouter(profileRoot.top() as UserProfileFragment).moveToSettings()
        AppHost.idle(1000)
        (profileRoot.top() as GlobalSettingsFragment).requireView().findViewById<View>(R.id.blockedUsersLayout).performClick()
        AppHost.idle(3000)

        // After the blockedUsersLayout click and the idle, the list fragment must be on top of the
        // same profile stack.
        val list = profileRoot.top() as UsersListFragment
        assertTrue(AppHost.visibleTexts(activity).toString(), AppHost.visibleTexts(activity).any { "Bobby" in it })
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.usersRecyclerView)
        // Fetched through a lambda for each use, since the holder at position 0 can change after
        // every tap.
        val button = { (recycler.findViewHolderForAdapterPosition(0) as UsersListAdapter.UserItemHolder).blockButton }
        val blocked = { AppHost.call("GET", AppHost.socialUrl() + "users/${me.userId}/blocked-users", me.token, null) }
        assertEquals("UNBLOCK", button().textView.text.toString())
        // More than one colour inside the button shows that the UNBLOCK label is really drawn, not
        // just set.
        assertTrue("UNBLOCK does not show", AppHost.colours(button()).size > 1)
        // After the tap the server must no longer list Bobby, and the row must offer BLOCK
        // instead.
        AppHost.tap(button(), idleMs = 2000)
        assertFalse(blocked(), blocked().contains("Bobby"))
        assertEquals("BLOCK", button().textView.text.toString())
        // The row left its spinner: a second touch blocks Bobby again.
        AppHost.tap(button(), idleMs = 2000)
        // The second tap must reach the server again, so Bobby is back in the blocked list.
        assertTrue(blocked(), blocked().contains("Bobby"))
    }
}
