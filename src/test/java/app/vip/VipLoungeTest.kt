/*
 * Opens the own profile tab and taps the header's VIP button through its semantics click. It then
 * checks the lounge that the profile navigation host pushes: its limit lines, a filled-in trial
 * and price line, and a buy tap that shows the billing error and leaves the user unpaid. Back must
 * return to the profile.
 */
package app.vip

import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.jalneto.common.usersList.clickables
import com.jalneto.common.usersList.tapText
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import com.jalneto.socialNetwork.top
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment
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
 * The VIP lounge from the own profile's VIP button: the limits from users/{me}/limits, the offer
 * with the default price and trial (no store answers here), the buy button ending unpaid with the
 * billing error, and back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VipLoungeTest {
    private var activity: com.jalneto.socialNetwork.MainActivity? = null

    @After fun stop() {
        com.jalneto.common.usersList.destroy(activity)
        StubServer.stop()
    }

    @Test fun vipLoungeOffersVipAndTheBuyButtonEndsUnpaid() {
        AppHost.start()
        AppHost.signIn("tok-me")
        enableSocialTabs()
        val activity = openMain().also { activity = it }
        activity.bottomNavBar.tabs[GlobalConstants.app.profileTab]!!.clickView.performClick()
        AppHost.idle(3000)
        // The own header: edit, VIP and share buttons after the two toolbar buttons.
        clickables(activity)[3].second.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action?.invoke()
        AppHost.idle(3000)

        val profile = activity.root(R.id.user_profile_nav_host_id)
        assertTrue(profile.top() is VipDialogFragment)
        var texts = AppHost.visibleTexts(activity)
        // Each assertion carries the full text list as its message, so a failure shows what was on
        // screen.
        assertTrue(texts.toString(), "VIP LOUNGE" in texts && "Text 200 new users daily" in texts && "Follow up to 500 new users daily" in texts)
        assertTrue(texts.toString(), texts.any { "7 days free, then 9.99$/month" in it })
        // A shown text still holding "{{" would mean a template slot was left unfilled.
        assertFalse(texts.toString(), texts.any { "{{" in it })

        tapText(activity, "UNLOCK WITH VIP", 3000)
        texts = AppHost.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { "payment not ready" in it })
        // The error alone, with no purchase behind it, must not make the user premium.
        assertFalse(SocialNetworkCurrentUser.isPremium)

        tapText(activity, "Back", 2000)
        // The same navigation host's top is checked, so Back popped the lounge rather than leaving
        // the tab.
        assertTrue(profile.top() is UserProfileFragment)
    }
}
