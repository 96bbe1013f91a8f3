/*
 * Drives the app against a stub server to show that reaching the daily follow limit opens the VIP
 * pop-up. Three users are signed in, and the current user follows and unfollows one of them until
 * the server refuses. Then the main screen opens, the search tab is chosen and a user's follow
 * action is fired. The pop-up is found among child fragments and its Compose texts are read
 * through textsIn. Its unlock button must surface the payment error without making the user
 * premium, and Close must remove it. The teardown destroys the stored activity and stops the
 * server.
 */
package vip.dialog

import chat.ometv.dating.AppHost
import com.evneren.GlobalConstants
import com.jalneto.common.usersList.clickables
import com.jalneto.common.usersList.tapText
import com.jalneto.common.usersList.tapView
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * The VIP pop-up that the follow limit opens: it shows the follow benefit, its unlock button ends
 * unpaid with the billing error, and close dismisses it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VipPopUpTest {
    private var activity: com.jalneto.socialNetwork.MainActivity? = null

    @After fun stop() {
        com.jalneto.common.usersList.destroy(activity)
        StubServer.stop()
    }

    @Test fun followLimitOpensThePopUpWhoseUnlockEndsUnpaid() {
        AppHost.start()
        AppHost.signIn("tok-bob", mapOf("firstName" to "Bobby", "sex" to "male", "birthDay" to 2, "birthMonth" to 3,
            "birthYear" to 1995, "country" to "DE"))
        val carla = AppHost.signIn("tok-carla", mapOf("firstName" to "Carla", "sex" to "female", "birthDay" to 4, "birthMonth" to 5,
            "birthYear" to 1990, "country" to "FR"))
        val me = AppHost.signIn("tok-me")
        val api = AppHost.socialUrl()
        // Today's follows used up.
        while (runCatching { AppHost.call("POST", api + "users/${carla.userId}/subscribers/${me.userId}", me.token, emptyMap<String, Any>()) }.isSuccess) {
            AppHost.call("DELETE", api + "users/${carla.userId}/subscribers/${me.userId}", me.token, null)
        }
        enableSocialTabs()
        // Inside also, activity still names the field, because a local is not in scope in its own
        // initialiser, so the teardown can reach the activity.
        val activity = openMain().also { activity = it }
        activity.bottomNavBar.tabs[GlobalConstants.app.searchTab]!!.clickView.performClick()
        AppHost.idle(3000)
        tapView(activity, "Bobby", 3000)
        // Bobby's follow button.
        clickables(activity)[3].second.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action?.invoke()
        AppHost.idle(3000)

        // The pop-up sits in the child fragment manager of a top-level fragment. singleOrNull
        // gives null for none or several, and the next assert then fails.
        val popUp = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<VipDialogFragment>().singleOrNull()
        assertNotNull(popUp)
        val window = popUp!!.dialog!!.window!!.decorView
        val texts = textsIn(window)
        // The benefit line must match a text exactly but the price only as part of one, and the
        // whole text list is the failure message.
        assertTrue(texts.toString(), "Follow up to 500 new users daily" in texts && texts.any { "7 days free, then 9.99$/month" in it })

        tapText(window, "UNLOCK WITH VIP", 3000)
        assertTrue(AppHost.visibleTexts(activity).any { "payment not ready" in it })
        assertFalse(SocialNetworkCurrentUser.isPremium)

        tapText(window, "Close", 2000)
        assertNull(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<VipDialogFragment>().singleOrNull())
    }

    private fun textsIn(root: android.view.View): List<String> {
        val out = mutableListOf<String>()
        fun collect(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach { collect(it) }
        }
        fun walk(v: android.view.View) {
            // Layout is forced first so that the semantics tree reflects the current composition.
            // The walk then continues below Compose roots to reach nested ones.
            if (v is androidx.compose.ui.platform.ViewRootForTest) { v.measureAndLayoutForTest(); collect(v.semanticsOwner.rootSemanticsNode) }
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
