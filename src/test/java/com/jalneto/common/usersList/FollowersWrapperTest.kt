package com.jalneto.common.usersList

import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import com.jalneto.socialNetwork.top
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** Followers and followings of the own profile: the two pages download into Room and show from it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class FollowersWrapperTest {
    /**
     * Null until openMain runs; destroy returns at once on null, so a test failing before the
     * screen opens still cleans up.
     */
    private var activity: com.jalneto.socialNetwork.MainActivity? = null

    @After fun stop() {
        com.jalneto.common.usersList.destroy(activity)
        StubServer.stop()
    }

    /**
     * Order matters: each signIn creates its user on the server, so Bobby and Carla must exist
     * before the subscriber POSTs name their ids.
     */
    @Test fun followersAndFollowingsFromTheProfile() {
        AppHost.start()
        val bob = AppHost.signIn("tok-bob", mapOf("firstName" to "Bobby", "sex" to "male", "birthDay" to 2, "birthMonth" to 3,
            "birthYear" to 1995, "country" to "DE"))
        val carla = AppHost.signIn("tok-carla", mapOf("firstName" to "Carla", "sex" to "female", "birthDay" to 4, "birthMonth" to 5,
            "birthYear" to 1990, "country" to "DE"))
        val me = AppHost.signIn("tok-me")
        // The path reads users/{followed}/subscribers/{follower} with the follower's token, so
        // Carla becomes my one follower.
        AppHost.call("POST", AppHost.socialUrl() + "users/${me.userId}/subscribers/${carla.userId}", carla.token, emptyMap<String, Any>())
        AppHost.call("POST", AppHost.socialUrl() + "users/${bob.userId}/subscribers/${me.userId}", me.token, emptyMap<String, Any>())
        // Signed in again, so the current user holds the new counts.
        AppHost.signIn("tok-me")
        enableSocialTabs()
        // The local also goes into the field so stop() can end the activity even when a later
        // assertion fails.
        val activity = openMain().also { activity = it }
        activity.bottomNavBar.tabs[GlobalConstants.app.profileTab]!!.clickView.performClick()
        AppHost.idle(3000)
        // tapText picks the last shown clickable Compose node whose merged label contains
        // "Followers", then idles 3000 ms so the wrapper can load its pages.
        tapText(activity, "Followers", 3000)

        // The top fragment of the profile nav host; the cast fails if the tap led anywhere but the
        // wrapper.
        val wrapper = activity.root(R.id.user_profile_nav_host_id).top() as FollowerWrapperFragment
        assertEquals("1 Followers", wrapper.followersButton.text.toString())
        assertEquals("1 Following", wrapper.followingsButton.text.toString())
        var texts = AppHost.visibleTexts(activity)
        // The followers page lists Carla, and Bobby must not show there because he is followed but
        // does not follow back.
        assertTrue(texts.toString(), texts.any { "Carla" in it })
        assertFalse(texts.toString(), texts.any { "Bobby" in it })

        // Switching with the button shows the followings page, so the visible texts are read again
        // after the idle.
        wrapper.followingsButton.performClick()
        AppHost.idle(3000)
        texts = AppHost.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { "Bobby" in it })
    }
}
