package com.jalneto.socialNetwork.favorites

import chat.ometv.dating.AppHost
import android.view.View
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.jalneto.common.usersList.pull
import com.jalneto.socialNetwork.openMain
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowView
import stubserver.StubServer

/** The favorites tab lists the users of GET users/{me}/favorites through Room. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class FavoritesFragmentTest {
    @After fun stop() {
        StubServer.stop()
        ShadowView.setUseRealDrawTraversals(false)
    }

    @Test fun favoritesTabListsMyFavorites() {
        AppHost.start()
        // Drawn as on a device, so a pull's spinner ends its move and starts the refresh.
        ShadowView.setUseRealDrawTraversals(true)
        val bob = AppHost.signIn("tok-bob", mapOf("firstName" to "Bobby", "sex" to "male", "birthDay" to 2, "birthMonth" to 3,
            "birthYear" to 1995, "country" to "DE"))
        val me = AppHost.signIn("tok-me")
        AppHost.call("POST", AppHost.socialUrl() + "users/${me.userId}/favorites/${bob.userId}", me.token, emptyMap<String, Any>())
        val activity = openMain()
        // The favorites tab as its bottom bar button selects it.
        activity.bottomNavBar.onButtonClickListener!!.invoke(GlobalConstants.app.favoritesTab, false)
        AppHost.idle(3000)
        var texts = AppHost.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { "Bobby" in it })

        // Carla, favorited at the server meanwhile, shows after a pull to refresh.
        val (carla, _) = AppHost.createUser("tok-carla", mapOf("firstName" to "Carla", "sex" to "female", "birthDay" to 4, "birthMonth" to 5,
            "birthYear" to 1990, "country" to "DE"))
        AppHost.call("POST", AppHost.socialUrl() + "users/${me.userId}/favorites/${carla.userId}", me.token, emptyMap<String, Any>())
        pull(activity, activity.findViewById<View>(R.id.favoritesViewPager))
        AppHost.idle(3000)
        texts = AppHost.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { "Carla" in it } && texts.any { "Bobby" in it })
    }
}
