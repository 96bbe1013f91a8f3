package com.jalneto.common.usersList

import chat.ometv.dating.AppHost
import com.evneren.GlobalConstants
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * Follow and favorite from another user's profile: the server and the counters follow, a refused
 * follow rolls back, and the daily limit (429) shows the VIP pop-up to others and the limits error
 * to premium users.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ToggleRelationsTest {
    private var activity: com.jalneto.socialNetwork.MainActivity? = null

    @After fun stop() {
        com.jalneto.common.usersList.destroy(activity)
        StubServer.stop()
    }

    @Test fun followFavoriteRollBackAndTheLimitGate() {
        AppHost.start()
        val bob = AppHost.signIn("tok-bob", mapOf("firstName" to "Bobby", "sex" to "male", "birthDay" to 2, "birthMonth" to 3,
            "birthYear" to 1995, "country" to "DE"))
        val carla = AppHost.signIn("tok-carla", mapOf("firstName" to "Carla", "sex" to "female", "birthDay" to 4, "birthMonth" to 5,
            "birthYear" to 1990, "country" to "FR"))
        val me = AppHost.signIn("tok-me")
        val api = AppHost.socialUrl()
        enableSocialTabs()
        val activity = openMain().also { activity = it }
        activity.bottomNavBar.tabs[GlobalConstants.app.searchTab]!!.clickView.performClick()
        AppHost.idle(3000)
        tapView(activity, "Bobby", 3000)
        // Bobby's header: message, follow and favorite buttons after the two toolbar buttons.
        val follow = { clickables(activity)[3].second.let { n -> n.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action?.invoke() }; AppHost.idle(2000) }
        val favorite = { clickables(activity)[4].second.let { n -> n.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action?.invoke() }; AppHost.idle(2000) }
        val subscriptions = { AppHost.call("GET", api + "users/${me.userId}/subscriptions", me.token, null) }

        follow()
        assertTrue(subscriptions().contains("Bobby"))
        assertTrue(AppHost.visibleTexts(activity).joinToString("|").contains("1|Followers"))
        follow()
        assertFalse(subscriptions().contains("Bobby"))
        assertTrue(AppHost.visibleTexts(activity).joinToString("|").contains("0|Followers"))
        favorite()
        assertTrue(AppHost.call("GET", api + "users/${me.userId}/favorites", me.token, null).contains("Bobby"))

        // Bobby blocks me: the follow is refused and rolled back.
        AppHost.call("PUT", api + "users/${bob.userId}/blocked-users/${me.userId}", bob.token, emptyMap<String, Any>())
        follow()
        assertFalse(subscriptions().contains("Bobby"))
        assertTrue(AppHost.visibleTexts(activity).joinToString("|").contains("0|Followers"))
        AppHost.call("DELETE", api + "users/${bob.userId}/blocked-users/${me.userId}", bob.token, null)

        // Today's follows used up elsewhere: the next one is over the limit.
        useUpFollows(me.token!!, me.userId, carla.userId)
        follow()
        assertFalse(subscriptions().contains("Bobby"))
        assertTrue(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .any { it is vip.dialog.VipDialogFragment })
        assertFalse(SocialNetworkCurrentUser.isPremium)

        // A premium user (made so by the test alone, as a confirmed purchase leaves one) gets the
        // limits error, not the pop-up.
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<vip.dialog.VipDialogFragment>().forEach { it.dismissNow() }
        SocialNetworkCurrentUser.isPremium = true
        chat.ometv.dating.MainApplication.instance.updatePremium(true)
        AppHost.idle(2000)
        follow()
        AppHost.idle(2000)
        // (postError words every NetworkException as the generic error with its code.)
        assertTrue(AppHost.visibleTexts(activity).any { "(429)" in it })
        assertFalse(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .any { it is vip.dialog.VipDialogFragment })
    }
}
