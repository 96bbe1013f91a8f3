/*
 * Opens global settings for a signed-in user, taps its language row and picks German in the
 * language list. It then checks three results: the stored app language becomes "de", the selected
 * flag in LanguagesDataSource's shared items moves from "en" alone to "de" alone, and the list
 * closes. The profile root's top fragment is read at each step, so the checks follow the order
 * settings, languages, settings.
 */
package com.jalneto.socialNetwork.languages

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.AppHost
import chat.ometv.dating.R
import com.jalneto.socialNetwork.top
import com.jalneto.socialNetwork.userProfile.globalSettings.GlobalSettingsFragment
import com.jalneto.socialNetwork.userProfile.globalSettings.openSettings
import com.pelveZa.dataSources.LanguagesDataSource
import com.utils.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** The language list from settings: a pick is stored, applied and the list closes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LanguagesFragmentTest {
    @After fun stop() = StubServer.stop()

    @Test fun aPickIsStoredAndTheListCloses() {
        val (activity, profileRoot) = openSettings("languages-token")
        val settings = profileRoot.top() as GlobalSettingsFragment
        settings.requireView().findViewById<View>(R.id.languageLayout).performClick()
        AppHost.idle(1000)
        val languages = profileRoot.top() as LanguagesFragment
        val list = languages.requireView().findViewById<RecyclerView>(R.id.langListView)
        val items = LanguagesDataSource.INSTANCE.localeItems
        // The row is found by its code, not by a fixed position; the assert catches a list without
        // German, where indexOfFirst gives -1.
        val index = items.indexOfFirst { it.code == "de" }
        assertTrue(index >= 0)
        assertEquals(listOf("en"), items.filter { it.selected }.map { it.code })
        // The row is scrolled into view first, because findViewHolderForAdapterPosition returns
        // null for an unbound row and the !! would throw.
        list.scrollToPosition(index)
        AppHost.idle(500)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        AppHost.idle(1500)
        assertEquals("de", SharedPreferencesManager(activity).fetchAppLanguageString("en"))
        assertEquals(listOf("de"), items.filter { it.selected }.map { it.code })
        // The identity check shows the list popped back to the same settings fragment rather than
        // pushing a new one.
        assertTrue(profileRoot.top() === settings)
    }
}
