/*
 * Stores values through one SharedPreferencesManager and reads them back through a new one built
 * on the same application context, so each check shows that the value lives in the preferences and
 * not in the instance. The lobby tests also check that JSON kept as strings inside the lobby
 * record is parsed on fetch, and that a record without it still gets a default.
 */
package com.utils

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The stored values MainApplication restores its session from at start-up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedPreferencesManagerTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun socialLoginStringSurvivesANewManagerAndIsDeleted() {
        SharedPreferencesManager(context).storeSocialLoginString("{\"token\":\"abc\"}")

        val restored = SharedPreferencesManager(context)
        assertEquals("{\"token\":\"abc\"}", restored.fetchSocialLoginString())

        // Deleting by the manager's own key is what empties the slot, so the next fetch from a
        // fresh manager gives null.
        restored.deleteRecordFor(restored.socialLoginStringKey)
        assertNull(SharedPreferencesManager(context).fetchSocialLoginString())
    }

    @Test
    fun lobbyLoginDataParsesItsEmbeddedJsonStrings() {
        // PerOriginData and AttachedData are JSON objects encoded as string values, so their inner
        // quotes arrive escaped, and the fetch parses them into the typed fields checked below.
        SharedPreferencesManager(context).storeLobbyLoginDataString(
            "{\"Country\":\"DE\",\"IB\":false," +
                "\"PerOriginData\":\"{\\\"url\\\":\\\"https://example.org/app\\\",\\\"viewPosition\\\":2,\\\"minVersionCode\\\":7}\"," +
                "\"AttachedData\":\"{\\\"MarkedAsFemale\\\":true}\"}"
        )

        val data = SharedPreferencesManager(context).fetchLobbyLoginDataString()!!
        assertEquals("DE", data.countryCode)
        assertEquals("https://example.org/app", data.perOriginDataParsed!!.url)
        assertEquals(2, data.perOriginDataParsed!!.viewPosition)
        assertEquals(7, data.perOriginDataParsed!!.minVersionCode)
        assertEquals(true, data.attachedDataParsed!!.markedAsFemale)
    }

    @Test
    fun lobbyLoginDataWithoutPerOriginDataGetsTheDefault() {
        val manager = SharedPreferencesManager(context)
        // Null here relies on Robolectric giving each test a fresh application, which leaves the
        // preferences empty.
        assertNull(manager.fetchLobbyLoginDataString())

        manager.storeLobbyLoginDataString("{\"Country\":\"FR\",\"IB\":false}")
        val data = manager.fetchLobbyLoginDataString()!!
        assertEquals("FR", data.countryCode)
        // PerOriginData is absent, yet the parsed object is still non-null and carries
        // minVersionCode 0.
        assertEquals(0, data.perOriginDataParsed!!.minVersionCode)
    }
}
