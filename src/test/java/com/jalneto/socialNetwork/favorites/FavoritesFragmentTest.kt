package com.jalneto.socialNetwork.favorites

import chat.ometv.dating.AppHost
import com.evneren.GlobalConstants
import com.jalneto.socialNetwork.openMain
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** The favorites tab lists the users of GET users/{me}/favorites through Room. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class FavoritesFragmentTest {
    @After fun stop() = StubServer.stop()

    @Test fun favoritesTabListsMyFavorites() {
        AppHost.start()
        val bob = AppHost.signIn("tok-bob", mapOf("firstName" to "Bobby", "sex" to "male", "birthDay" to 2, "birthMonth" to 3,
            "birthYear" to 1995, "country" to "DE"))
        val me = AppHost.signIn("tok-me")
        AppHost.call("POST", AppHost.socialUrl() + "users/${me.userId}/favorites/${bob.userId}", me.token, emptyMap<String, Any>())
        val activity = openMain()
        // The favorites tab as its bottom bar button selects it.
        activity.bottomNavBar.onButtonClickListener!!.invoke(GlobalConstants.app.favoritesTab, false)
        AppHost.idle(3000)
        val texts = AppHost.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { "Bobby" in it })
    }
}
