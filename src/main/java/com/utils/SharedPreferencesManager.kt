/*
 * Keeps the app's settings and cached server strings in one private SharedPreferences file and
 * reads them back. Each store method puts one value through a shared editor and applies it at
 * once. Each fetch method first checks contains, so an absent key yields null, false, 0 or a
 * caller's default. fetchLobbyLoginDataString alone turns its string into a LoginTicketData,
 * parsing nested JSON with Gson. Recent city queries are kept as one comma-joined string.
 */
package com.utils

import android.content.Context
import android.content.SharedPreferences
import com.pelveZa.videochat.LoginTicketData
import com.pelveZa.videochat.PerOriginData
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class SharedPreferencesManager(val context: Context) {

    private val storageName : String = "omeTv"
    /**
     * MODE_PRIVATE keeps the file readable only by this app. storageName is the file's name, so
     * values stored under an earlier name are not seen here.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE)

    /**
     * One editor is made here and reused by every store, clear and remove call. Each call ends
     * with apply, which updates the in-memory values at once and writes to disk in the background,
     * so a fetch right after a store already sees the new value.
     */
    private val editor = sharedPreferences.edit()

    /**
     * Fallback passed to getString in the string fetches. It is only reached after contains has
     * confirmed that the key exists.
     */
    private val unstoredStringValue = ""

    /**
     * These four keys are public, so other code can pass them to deleteRecordFor. Every key string
     * is the name a value sits under on disk, so renaming one leaves earlier stored values
     * unreachable.
     */
    val socialLoginStringKey = "socialLoginStringKey"
    val isLoginFlowCompletedKey = "isLoginFlowCompletedKey"
    val userStringKey = "userStringKey"
    val lobbyBanDataStringKey = "lobbyBanDataStringKey"
    private val socialLimitsStringKey = "socialLimitsStringKey"
    private val fcmTokenStringKey = "fcmTokenStringKey"
    private val fcmTokenTimeStringKey = "fcmTokenTimeStringKey"

    private val userSexKey = "userSexKey"

    private val lobbyRegistrationStringKey = "lobbyRegistrationStringKey"
    private val lobbyLoginDataStringKey = "lobbyLoginDataStringKey"
    /**
     * The key string differs from the property name. The value is stored and looked up under the
     * literal string shown.
     */
    private val encryptedLobbyLoginDataStringKey = "userId"

    private val emojiStringKey = "emojiStringKey"

    private val searchStringKey = "searchStringKey"
    private val relationshipsListStringKey = "relationshipsListStringKey"
    private val countriesListStringKey = "countriesListStringKey"

    private val appLanguageStringKey = "appLanguageStringKey"

    private val tosAcceptedKey = "tos_accepted14"
    private val ageAcceptedKey = "age_accepted14"

    private val defaultSystemLanguageKey = "defaultSystemLanguageKey"

    private val topCountriesListKey = "topCountriesListKey"
    private val userDefinedCountriesListKey = "userDefinedCountriesListKey"

    private val videochatCountryCodeKey = "videochatCountryCodeKey"
    private val isTranslateMessagesInVideochatKey = "isTranslateMessagesInVideochatKey"
    private val videochatSelectedSexPositionKey = "videochatSelectedSexPositionKey"

    private val useOkHTTPKey = "useOkHTTPKey"

    private val areYouThereStateTimeKey = "areYouThereStateTimeKey"
    private val areYouThereResetTimeKey = "areYouThereResetTimeKey"
    private val areYouThereAdminTimerKey = "areYouThereAdminTimerKey"
    private val areYouThereStateBase64ImageKey = "areYouThereStateBase64ImageKey"

    /**
     * The key is used exactly as written. A differently spelled key would not find periods stored
     * under this one.
     */
    private val notificationPeriodKey = "notifiactionPeriodKey"

    private val recentCitiesQuery = "recentCitiesQuery"

    /**
     * Removes every key in this preferences file, including the acceptance flags, the language and
     * the login data.
     */
    fun clear() {
        editor.clear()
        editor.apply()
    }

    /**
     * Takes a raw key string. Removing a key that is not stored changes nothing.
     */
    fun deleteRecordFor(key: String) {
        editor.remove(key)
        editor.apply()
    }

    /**
     * An absent flag counts as not accepted, the same as a stored false. Each key must be read
     * with the type it was written with, because SharedPreferences throws ClassCastException on a
     * type mismatch.
     */
    fun fetchAgeAccepted(): Boolean {
        return if (sharedPreferences.contains(ageAcceptedKey)) {
            sharedPreferences.getBoolean(ageAcceptedKey, false)
        } else {
            false
        }
    }

    /**
     * Returns defaultLanguage when nothing is stored. The elvis also covers a null from getString.
     */
    fun fetchAppLanguageString(defaultLanguage: String): String {
        return if (sharedPreferences.contains(appLanguageStringKey)) {
            sharedPreferences.getString(appLanguageStringKey, defaultLanguage) ?: defaultLanguage
        } else {
            defaultLanguage
        }

    }

    fun fetchAreYouThereAdminTimer(defaultValue: Int): Int {
        return if (sharedPreferences.contains(areYouThereAdminTimerKey)) {
            sharedPreferences.getInt(areYouThereAdminTimerKey, defaultValue)
        } else {defaultValue}
    }

    fun fetchAreYouThereResetTime(): Long {
        return if (sharedPreferences.contains(areYouThereResetTimeKey)) {
            sharedPreferences.getLong(areYouThereResetTimeKey, 0)
        } else {0}
    }

    fun fetchBanDataString(): String? {
        return if (sharedPreferences.contains(lobbyBanDataStringKey)) {
            sharedPreferences.getString(lobbyBanDataStringKey, unstoredStringValue)
        } else {
            null
        }
    }

    fun fetchDefaultSystemLanguage(): String? {
        return if (sharedPreferences.contains(defaultSystemLanguageKey)) {
            sharedPreferences.getString(defaultSystemLanguageKey, "en")
        } else {
            null
        }
    }

    fun fetchEmojiString(): String? {
        return if (sharedPreferences.contains(emojiStringKey)) {
            sharedPreferences.getString(emojiStringKey, unstoredStringValue)
        } else {
            null
        }
    }

    fun fetchEncryptedLobbyLoginDataString(): String? {
        return if (sharedPreferences.contains(encryptedLobbyLoginDataStringKey))
            sharedPreferences.getString(encryptedLobbyLoginDataStringKey, null)
        else null
    }

    fun fetchFCMTokenTime(): Long {
        return if (sharedPreferences.contains(fcmTokenTimeStringKey)) {
            sharedPreferences.getLong(fcmTokenTimeStringKey, 0)
        } else 0
    }

    /**
     * Has three states: null if never stored, otherwise the stored Boolean. This class only ever
     * writes true, through storeIsLoginFlowCompleted.
     */
    fun fetchIsLoginFlowCompleted(): Boolean? {
        return if (sharedPreferences.contains(isLoginFlowCompletedKey)) {
            sharedPreferences.getBoolean(isLoginFlowCompletedKey, false)
        } else {
            null
        }
    }

    fun fetchIsTranslateMessagesInVideochat(): Boolean {
        return if (sharedPreferences.contains(isTranslateMessagesInVideochatKey)) {
            sharedPreferences.getBoolean(isTranslateMessagesInVideochatKey, false)
        } else false
    }

    /**
     * Rebuilds a LoginTicketData from the stored JSON and fills in its parsed fields. A String
     * perOriginDataAny is parsed into PerOriginData, and a missing parsed value becomes
     * PerOriginData(). A String attachedData is parsed into AttachedData. Returns null only when
     * the key is absent.
     */
    fun fetchLobbyLoginDataString(): LoginTicketData? {
        return if (sharedPreferences.contains(lobbyLoginDataStringKey)) {
            // The !! throws a NullPointerException if parseJson yields null, so an unparsable
            // stored value ends the call with an exception, not null.
            var element = parseJson<LoginTicketData>(sharedPreferences.getString(lobbyLoginDataStringKey, unstoredStringValue))!!

            val perOriginDataAny = element?.perOriginDataAny
            // A non-String value is left as it is. Gson throws if a String here is malformed JSON.
            if (perOriginDataAny is String) {
                val parsedPerOriginData = Gson().fromJson(perOriginDataAny, PerOriginData::class.java)
                element = element.copy(perOriginDataParsed = parsedPerOriginData)
            }

            // Runs after the String parse so that perOriginDataParsed is never null in the result.
            // For example, with no perOriginDataAny at all, the element still carries a default
            // PerOriginData().
            element = when (element.perOriginDataParsed) {
                null -> { element.copy(perOriginDataParsed = PerOriginData()) }
                else -> { element }
            }

            // When attachedData is not a String, attachedDataParsed keeps whatever parseJson gave
            // it. No default is filled in here.
            when (val attachedDataAny: Any? = element.attachedData) {
                is String -> {
                    val gson = GsonBuilder().create()
                    val parsedAttachedData = gson.fromJson(attachedDataAny, LoginTicketData.AttachedData::class.java)
                    parsedAttachedData.let {
                        element = element.copy(attachedDataParsed = it)
                    }
                }
                else -> {}
            }

            return element
        } else {
            null
        }
    }

    fun fetchLobbyRegistrationString(): String? {
        return if (sharedPreferences.contains(lobbyRegistrationStringKey)) {
            sharedPreferences.getString(lobbyRegistrationStringKey, unstoredStringValue)
        } else {
            null
        }
    }

    fun fetchNotificationPeriod(): Int {
        return if (sharedPreferences.contains(notificationPeriodKey)) {
            sharedPreferences.getInt(notificationPeriodKey, 0)
        } else 0
    }

    /**
     * Reads the string written by storeRecentCitiesQueries. A missing key and a stored empty
     * string both give an empty list.
     */
    fun fetchRecentCitiesQueries(): List<String> {
        val data = sharedPreferences.getString(recentCitiesQuery, "") ?: ""
        // split cuts at every comma, so a query that holds a comma comes back as several entries.
        // For example, storing ["Paris, France"] reads back as ["Paris", " France"].
        return if (data.isEmpty()) emptyList() else data.split(",")
    }

    fun fetchRelationshipsListString(): String? {
        return if (sharedPreferences.contains(relationshipsListStringKey)) {
            sharedPreferences.getString(relationshipsListStringKey, unstoredStringValue)
        } else {
            null
        }
    }

    fun fetchSearchString(): String? {
        return if (sharedPreferences.contains(searchStringKey)) {
            sharedPreferences.getString(searchStringKey, unstoredStringValue)
        } else {
            null
        }
    }

    /**
     * Returns null when no token is stored, so callers can tell that case from a stored token. The
     * token's time is kept separately by storeFCMTokenTime.
     */
    fun fetchSentFCMTokenString(): String? {
        return if (sharedPreferences.contains(fcmTokenStringKey)) {
            sharedPreferences.getString(fcmTokenStringKey, "")
        } else {
            null
        }
    }

    fun fetchSocialLimitsString(): String? {
        return if (sharedPreferences.contains(socialLimitsStringKey)) {
            sharedPreferences.getString(socialLimitsStringKey, unstoredStringValue)
        } else {
            null
        }
    }

    fun fetchSocialLoginString(): String? {
        return if (sharedPreferences.contains(socialLoginStringKey)) {
            sharedPreferences.getString(socialLoginStringKey, unstoredStringValue)
        } else {
            null
        }
    }

    fun fetchSocialNetworkCountriesListString(): String? {
        return if (sharedPreferences.contains(countriesListStringKey)) {
            sharedPreferences.getString(countriesListStringKey, unstoredStringValue)
        } else {
            null
        }
    }

    fun fetchSocialUserString(): String? {
        return if (sharedPreferences.contains(userStringKey)) {
            sharedPreferences.getString(userStringKey, unstoredStringValue)
        } else {
            null
        }
    }

    fun fetchTOSAccepted(): Boolean {
        return if (sharedPreferences.contains(tosAcceptedKey)) {
            sharedPreferences.getBoolean(tosAcceptedKey, false)
        } else {
            false
        }
    }

    fun fetchTopCountriesList(): String? {
        return if (sharedPreferences.contains(topCountriesListKey)) {
            sharedPreferences.getString(topCountriesListKey, null)
        } else {
            null
        }
    }

    fun fetchUseOkHTTP(): Boolean {
        return if (sharedPreferences.contains(useOkHTTPKey)) {
            sharedPreferences.getBoolean(useOkHTTPKey, false)
        } else false
    }

    fun fetchUserDefinedCountryList(): String? {
        return if (sharedPreferences.contains(userDefinedCountriesListKey)) {
            sharedPreferences.getString(userDefinedCountriesListKey, null)
        } else {
            null
        }
    }

    fun fetchVideochatCountryCode(): String? {
        return if (sharedPreferences.contains(videochatCountryCodeKey)) {
            sharedPreferences.getString(videochatCountryCodeKey, null)
        } else {
            null
        }
    }

    /**
     * Reads the Int written by storeVideoChatSex. An absent key gives 0, the same as a stored 0.
     */
    fun fetchVideochatSelectedSexPosition(): Int {
        return if (sharedPreferences.contains(videochatSelectedSexPositionKey)) {
            sharedPreferences.getInt(videochatSelectedSexPositionKey, 0)
        } else 0
    }

    fun storeAgeAccepted(accepted: Boolean) {
        editor.putBoolean(ageAcceptedKey, accepted)
        editor.apply()
    }

    fun storeAppLanguageString(appLanguageString: String) {
        editor.putString(appLanguageStringKey, appLanguageString)
        editor.apply()
    }

    fun storeAreYouThereAdminTimer(timer: Int) {
        editor.putInt(areYouThereAdminTimerKey, timer)
        editor.apply()
    }

    fun storeAreYouThereResetTime(time: Long) {
        editor.putLong(areYouThereResetTimeKey, time)
        editor.apply()
    }

    fun storeAreYouThereStateBase64Image(value: String) {
        editor.putString(areYouThereStateBase64ImageKey, value)
        editor.apply()
    }

    fun storeAreYouThereStateTime(stateTime: Int) {
        editor.putInt(areYouThereStateTimeKey, stateTime)
        editor.apply()
    }

    fun storeBanDataString(banString: String) {
        editor.putString(lobbyBanDataStringKey, banString)
        editor.apply()
    }

    fun storeDefaultSystemLanguage(languageString: String) {
        editor.putString(defaultSystemLanguageKey, languageString)
        editor.apply()
    }

    fun storeEmojiString(emojiString: String) {
        editor.putString(emojiStringKey, emojiString)
        editor.apply()
    }

    fun storeEncryptedLobbyLoginDataString(loginString: String) {
        editor.putString(encryptedLobbyLoginDataStringKey, loginString)
        editor.apply()
    }

    fun storeFCMTokenTime(time: Long) {
        editor.putLong(fcmTokenTimeStringKey, time)
        editor.apply()
    }

    /**
     * Takes no argument and always writes true. Only deleteRecordFor(isLoginFlowCompletedKey) or
     * clear brings back the null state.
     */
    fun storeIsLoginFlowCompleted() {
        editor.putBoolean(isLoginFlowCompletedKey, true)
        editor.apply()
    }

    fun storeIsTranslateMessagesInVideochat(translate: Boolean) {
        editor.putBoolean(isTranslateMessagesInVideochatKey, translate)
        editor.apply()
    }

    fun storeLobbyLoginDataString(loginString: String) {
        editor.putString(lobbyLoginDataStringKey, loginString)
        editor.apply()
    }

    fun storeLobbyRegistrationString(loginString: String) {
        editor.putString(lobbyRegistrationStringKey, loginString)
        editor.apply()
    }

    fun storeNotificationPeriod(period: Int) {
        editor.putInt(notificationPeriodKey, period)
        editor.apply()
    }

    /**
     * Keeps the list order. An empty list is stored as an empty string, which
     * fetchRecentCitiesQueries turns back into an empty list.
     */
    fun storeRecentCitiesQueries(data: List<String>) {
        val queries = data.joinToString(separator = ",")
        editor.putString(recentCitiesQuery, queries)
        editor.apply()
    }

    fun storeRelationshipsListString(photosSearchString: String) {
        editor.putString(relationshipsListStringKey, photosSearchString)
        editor.apply()
    }

    fun storeSearchString(searchString: String) {
        editor.putString(searchStringKey, searchString)
        editor.apply()
    }

    fun storeSentFCMTokenString(tokenString: String) {
        editor.putString(fcmTokenStringKey, tokenString)
        editor.apply()
    }

    fun storeSocialLimits(loginString: String) {
        editor.putString(socialLimitsStringKey, loginString)
        editor.apply()
    }

    fun storeSocialLoginString(loginString: String) {
        editor.putString(socialLoginStringKey, loginString)
        editor.apply()
    }

    fun storeSocialNetworkCountriesListString(countriesListString: String) {
        editor.putString(countriesListStringKey, countriesListString)
        editor.apply()
    }

    fun storeSocialUserString(userString: String) {
        editor.putString(userStringKey, userString)
        editor.apply()
    }

    fun storeTOSAccepted(accepted: Boolean) {
        editor.putBoolean(tosAcceptedKey, accepted)
        editor.apply()
    }

    fun storeTopCountriesList(list: String) {
        editor.putString(topCountriesListKey, list)
        editor.apply()
    }

    fun storeUseOkHTTP(useOkHttp: Boolean) {
        editor.putBoolean(useOkHTTPKey, useOkHttp)
        editor.apply()
    }

    fun storeUserDefinedCountryList(list: String) {
        editor.putString(userDefinedCountriesListKey, list)
        editor.apply()
    }

    /**
     * Stores videoChatSex.serverType as an Int under the key that
     * fetchVideochatSelectedSexPosition reads.
     */
    fun storeVideoChatSex(videoChatSex: VideoChatSex) {
        editor.putInt(videochatSelectedSexPositionKey, videoChatSex.serverType)
        editor.apply()
    }

    fun storeVideochatCountryCode(value: String) {
        editor.putString(videochatCountryCodeKey, value)
        editor.apply()
    }
}
