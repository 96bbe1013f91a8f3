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
}
