package com.pelveZa.profile.socialNetworkUser

import chat.ometv.dating.AppHost
import chat.ometv.dating.MainApplication
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.jalneto.common.vip.layouts.VipDialogLayout
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.favorites.FavoritesFragment
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import com.jalneto.socialNetwork.top
import com.ui.SocialBorderedButtonLayout
import app.data2.UserStateHolder
import org.joda.time.DateTime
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
 * At the premium expiry the session is fetched again (sessions/me?v=4); the stand-in has no paid
 * subscription, so premium ends and the favorited-you gate closes again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PremiumExpiryTest {
    private var activity: com.jalneto.socialNetwork.MainActivity? = null

    @After fun stop() {
        com.jalneto.common.usersList.destroy(activity)
        SocialNetworkCurrentUser.sessionTimer?.cancel()
        StubServer.stop()
    }

    @Test fun premiumEndsAtExpiryThroughTheSessionRefresh() {
        AppHost.start()
        val bob = AppHost.signIn("tok-bob", mapOf("firstName" to "Bobby", "sex" to "male", "birthDay" to 2, "birthMonth" to 3,
            "birthYear" to 1995, "country" to "DE"))
        val me = AppHost.signIn("tok-me")
        AppHost.call("POST", AppHost.socialUrl() + "users/${bob.userId}/favorites/${me.userId}", bob.token, emptyMap<String, Any>())
        enableSocialTabs()
        val activity = openMain().also { activity = it }
        activity.bottomNavBar.tabs[GlobalConstants.app.favoritesTab]!!.clickView.performClick()
        AppHost.idle(2000)
        val favorites = activity.root(R.id.favorites_nav_host_id).top() as FavoritesFragment
        favorites.requireView().findViewById<SocialBorderedButtonLayout>(R.id.favoritedYouButton).performClick()
        AppHost.idle(2000)
        val gate = favorites.requireView().findViewById<VipDialogLayout>(R.id.favoriteVipDialog)
        assertTrue(gate.isVisible)

        // Premium until a few seconds from now, set by the test alone as a confirmed purchase leaves it.
        SocialNetworkCurrentUser.isPremium = true
        SocialNetworkCurrentUser.premiumExpiredTimeString = DateTime.now().plusSeconds(6).toString()
        MainApplication.instance.updatePremium(true)
        AppHost.idle(3000)
        assertFalse(gate.isVisible)
        assertTrue(AppHost.visibleTexts(activity).any { "Bobby" in it })

        // Past the expiry: the refreshed session says the subscription is not active.
        AppHost.idle(6000)
        assertFalse(SocialNetworkCurrentUser.isPremium)
        assertFalse((MainApplication.instance.repository as UserStateHolder).state.value)
        assertTrue(gate.isVisible)
        val texts = AppHost.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { "Unlock with VIP Pass" in it } && texts.none { "Bobby" in it })
    }
}
