package com.jalneto.socialNetwork.favorites

import android.view.View
import chat.ometv.dating.AppHost
import chat.ometv.dating.MainApplication
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import com.jalneto.socialNetwork.top
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.ui.SocialBorderedButtonLayout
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

/**
 * The second page of the favorites tab: a non-premium user sees locked rows under the VIP dialog
 * (its unlock button ends unpaid with the billing error); once premium, the real rows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class FavoritedYouTest {
    private var activity: com.jalneto.socialNetwork.MainActivity? = null

    @After fun stop() {
        com.jalneto.common.usersList.destroy(activity)
        StubServer.stop()
    }

    @Test fun favoritedYouIsLockedUnlessPremium() {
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
        // The page's button shows no count that nothing fills; a tap on it opens the page.
        val page = favorites.requireView().findViewById<SocialBorderedButtonLayout>(R.id.favoritedYouButton)
        assertFalse(page.findViewById<View>(R.id.badgeLayout).isShown)
        AppHost.tap(page, idleMs = 3000)

        val dialog = favorites.requireView().findViewById<com.jalneto.common.vip.layouts.VipDialogLayout>(R.id.favoriteVipDialog)
        assertTrue(dialog.isVisible)
        assertEquals(View.VISIBLE, dialog.visibility)
        var texts = AppHost.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { "Unlock with VIP Pass" in it })
        assertFalse(texts.toString(), texts.any { "Bobby" in it })

        // The unlock button starts the purchase; no store answers here, so it ends unpaid.
        dialog.unlockButton.performClick()
        AppHost.idle(3000)
        texts = AppHost.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { "payment not ready" in it })
        assertFalse(SocialNetworkCurrentUser.isPremium)

        // Made premium by the test alone: the page reloads with the real rows.
        SocialNetworkCurrentUser.isPremium = true
        MainApplication.instance.updatePremium(true)
        AppHost.idle(3000)
        texts = AppHost.visibleTexts(activity)
        assertFalse(dialog.isVisible)
        assertTrue(texts.toString(), texts.any { "Bobby" in it })
    }
}
