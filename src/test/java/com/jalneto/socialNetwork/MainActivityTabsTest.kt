/*
 * Three tests open MainActivity after starting the app and signing in with their own token, and
 * each prepares server or stored state before openMain so the activity finds it when it starts.
 * The first turns the social tabs on, walks from the profile tab to search and back, and checks
 * that back from the default tab finishes the activity. The second leaves the tabs as they are and
 * stores a ban. The third seeds a favorite and a message from another user and reads the badge
 * counts.
 */
package com.jalneto.socialNetwork

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentContainerView
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.utils.RootFragment
import com.jalneto.socialNetwork.search.SearchFragment
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import org.junit.After
import com.google.gson.Gson
import com.utils.SharedPreferencesManager
import com.pelveZa.videochat.BanData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** MainActivity as the login screen leaves it: the bottom bar from remote config and its five tabs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTabsTest {
    @After fun stop() = StubServer.stop()

    @Test fun tabsShowTheirRootsAndBackReturnsToTheDefaultTab() {
        AppHost.start()
        AppHost.signIn("tabs-token")
        enableSocialTabs()
        val activity = openMain()
        val app = GlobalConstants.app
        val bar = activity.bottomNavBar
        assertEquals(5, bar.buttonContainer.childCount)
        // The profile tab is selected on open, and it is the tab that back returns to.
        assertEquals(app.profileTab, bar.selectedTab)
        assertEquals(R.id.user_profile_nav_host_id, activity.currentSelectedNavHostId)

        bar.tabs[app.searchTab]!!.clickView.performClick()
        AppHost.idle(1000)
        assertEquals(R.id.search_nav_host_id, activity.currentSelectedNavHostId)
        // A second tap on the tab takes it back to its root.
        val search = activity.root(R.id.search_nav_host_id)
        // A profile screen pushed above the search root gives the second tap something to pop.
        search.pushFragment(UserProfileFragment.newInstance(R.id.child_fragment_container, userModel = SocialNetworkCurrentUser.getSocialUser()))
        AppHost.idle(1000)
        assertTrue(search.top() is UserProfileFragment)
        bar.tabs[app.searchTab]!!.clickView.performClick()
        AppHost.idle(1000)
        assertTrue(search.top() is SearchFragment)
        // An empty back stack shows that the second tap cleared the tab rather than only showing
        // the root.
        assertEquals(0, search.childFragmentManager.backStackEntryCount)

        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle(500)
        assertEquals(R.id.user_profile_nav_host_id, activity.currentSelectedNavHostId)
        // The second back, now on the default tab, is expected to finish the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle(500)
        assertTrue(activity.isFinishing)
    }

    @Test fun aStoredBanLocksTheBarOnTheVideoChatTab() {
        AppHost.start()
        AppHost.signIn("banned-token")
        // What the lobby login stores for a banned user (BanData as JSON).
        SharedPreferencesManager(RuntimeEnvironment.getApplication()).storeBanDataString(Gson().toJson(BanData()))
        val activity = openMain()
        assertEquals(GlobalConstants.app.videochatTab, activity.bottomNavBar.selectedTab)
        assertEquals(R.id.videochat_nav_host_id, activity.currentSelectedNavHostId)
        assertTrue(activity.bottomNavBar.bottomNavigationIsLocked)
    }

    @Test fun badgesCountUnreadMessagesAndNewFavoritedYou() {
        AppHost.start()
        val me = AppHost.signIn("badges-token")
        enableSocialTabs()
        val (other, _) = AppHost.createUser("badges-other", mapOf("firstName" to "Bob", "sex" to "male"))
        // Bob favorites the signed-in user and sends one message with his own token, so each badge
        // should read 1.
        AppHost.call("POST", AppHost.socialUrl() + "users/${other.userId}/favorites/${me.userId}", other.token, emptyMap<String, Any>())
        AppHost.call("POST", AppHost.socialUrl() + "users/${other.userId}/interlocutors/${me.userId}/messages", other.token,
            mapOf("text" to "hi", "requestId" to "r1"))
        val bar = openMain().bottomNavBar
        assertEquals("1", bar.newMessagesCountTextView.text.toString())
        assertEquals("1", bar.newFavoritedYouCountTextView.text.toString())
    }
}
