/*
 * Opens the profile tab's settings screen through openSettings and checks four of its rows. Each
 * row must push its own page onto the tab's back stack, and back must return to the very same
 * GlobalSettingsFragment instance. openSettings is a top-level function so other tests can reuse
 * it. It starts AppHost, signs in with the given token, enables the social tabs and taps the
 * header's rightmost button.
 */
package com.jalneto.socialNetwork.userProfile.globalSettings

import android.view.View
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.jalneto.common.usersList.UsersListFragment
import com.jalneto.common.webInfo.WebInfoFragment
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.languages.LanguagesFragment
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import com.jalneto.socialNetwork.top
import com.jalneto.common.usersList.clickables
import com.jalneto.common.usersList.tapShown
import com.utils.RootFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** The settings screen of the profile tab: each row opens its page, back returns to the list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GlobalSettingsFragmentTest {
    @After fun stop() = StubServer.stop()

    @Test fun rowsOpenTheirPages() {
        val (activity, profileRoot) = openSettings("settings-token")
        val settings = profileRoot.top() as GlobalSettingsFragment
        assertTrue(AppHost.visibleTexts(activity).contains(activity.getString(R.string.zablokirovannyie_polzovatieli)))

        // open pushes a page, keeps it, and presses back. It returns the page so the caller can
        // check its type after the stack has been restored.
        fun open(rowId: Int): Any {
            settings.requireView().findViewById<View>(rowId).performClick()
            AppHost.idle(1000)
            val page = profileRoot.top()
            activity.onBackPressedDispatcher.onBackPressed()
            AppHost.idle(1000)
            // An identity check: back must reveal the same settings instance, not a newly created
            // one.
            assertTrue(profileRoot.top() === settings)
            return page
        }
        assertTrue(open(R.id.blockedUsersLayout) is UsersListFragment)
        assertTrue(open(R.id.userAgreementLayout) is WebInfoFragment)
        assertTrue(open(R.id.privacyPolicyLayout) is WebInfoFragment)
        assertTrue(open(R.id.languageLayout) is LanguagesFragment)
    }
}

/** The profile tab's settings screen, opened as a signed-in user opens it: the activity and the tab's root. */
fun openSettings(token: String): Pair<MainActivity, RootFragment<*>> {
    AppHost.start()
    AppHost.signIn(token)
    enableSocialTabs()
    val activity = openMain()
    val profileRoot = activity.root(R.id.user_profile_nav_host_id)
    // The settings button at the right end of the header's toolbar.
    tapShown(activity, clickables(activity).filter { it.first == activity.getString(R.string.nazad) }.maxBy { it.second.boundsInWindow.left }.second)
    return activity to profileRoot
}
