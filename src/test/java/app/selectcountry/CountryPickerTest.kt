/*
 * Drives the search tab's country filter end to end. After sign-in the main screen opens and the
 * search tab is tapped, and its country button pushes the picker onto the same navigation host. A
 * row's Compose click action is then run directly. The chosen code must reach CountriesDataSource,
 * the picker must pop back to the very same SearchFragment, and the name must show in upper case.
 */
package app.selectcountry

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.jalneto.socialNetwork.enableSocialTabs
import com.jalneto.socialNetwork.openMain
import com.jalneto.socialNetwork.root
import com.jalneto.socialNetwork.search.SearchFragment
import com.jalneto.socialNetwork.top
import com.pelveZa.dataSources.CountriesDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.util.Locale

/** The country picker the search filter opens: a tapped country is saved for user search and handed back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CountryPickerTest {
    @After fun stop() = StubServer.stop()

    @Test fun aTappedCountryIsSavedAndHandedBack() {
        AppHost.start()
        AppHost.signIn("countries-token")
        enableSocialTabs()
        val activity = openMain()
        activity.bottomNavBar.tabs[GlobalConstants.app.searchTab]!!.clickView.performClick()
        // Each tap is followed by idle so the fragment transaction and the first recomposition
        // land before the back stack is read.
        AppHost.idle(1500)
        val searchRoot = activity.root(R.id.search_nav_host_id)
        val search = searchRoot.top() as SearchFragment
        search.requireView().findViewById<View>(R.id.searchCountryButton).performClick()
        AppHost.idle(1500)
        val picker = searchRoot.top() as SelectCountryFragment

        // The row text is built the way the list shows it, from the JVM's English display name for
        // the region code, so no name is hard-coded.
        val name = Locale("", "AL").getDisplayCountry(Locale.ENGLISH)
        val node = clickableWithText(picker.requireView(), name)
        // The semantics action is run instead of a touch, so the click does not depend on where
        // the row is laid out.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle(1500)

        assertEquals("AL", CountriesDataSource.definedCountryCodesByUserModel.searchUserCountry)
        assertTrue(searchRoot.top() === search)
        assertTrue(AppHost.visibleTexts(activity).contains(name.uppercase(Locale.ENGLISH)))
    }

    /**
     * Searches every Compose root under the view, depth first over the unmerged semantics tree,
     * for a node whose text equals the string exactly. It returns the nearest node at or above
     * that node with a click action; a match with no clickable ancestor is skipped and the search
     * goes on.
     */
    private fun clickableWithText(view: View, text: String): SemanticsNode {
        fun find(node: SemanticsNode, clickable: SemanticsNode?): SemanticsNode? {
            val c = if (node.config.contains(SemanticsActions.OnClick)) node else clickable
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && c != null) return c
            return node.children.firstNotNullOfOrNull { find(it, c) }
        }
        fun walk(v: View): SemanticsNode? {
            if (v is ViewRootForTest) find(v.semanticsOwner.unmergedRootSemanticsNode, null)?.let { return it }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        return walk(view) ?: error("no clickable \"$text\"")
    }
}
