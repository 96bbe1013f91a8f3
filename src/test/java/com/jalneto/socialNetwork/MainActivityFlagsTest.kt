package com.jalneto.socialNetwork

import chat.ometv.dating.AppHost
import app.flags.FlagResolver
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** MainActivity fills the flag table from the flag drawables: each country has its own flag. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityFlagsTest {
    @After fun stop() = StubServer.stop()

    @Test fun countriesHaveTheirOwnFlags() {
        AppHost.start()
        AppHost.signIn("flags-token")
        val activity = openMain()
        val unknown = FlagResolver.getFlagResId(activity, "zz")
        val de = FlagResolver.getFlagResId(activity, "DE")
        val fr = FlagResolver.getFlagResId(activity, "fr")
        assertNotEquals(unknown, de)
        assertNotEquals(unknown, fr)
        assertNotEquals(de, fr)
        // A drawable that loads: the flag shown in country rows.
        activity.getDrawable(de)!!
    }
}
