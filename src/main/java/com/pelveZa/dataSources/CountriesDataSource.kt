package com.pelveZa.dataSources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.evneren.GlobalConstants
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveZa.CountryModel
import com.utils.LocaleManager
import com.utils.SharedPreferencesManager
import java.text.Collator
import java.util.Locale

/**
 * The country lists of the app. The videochat list holds every ISO country of the JVM; the social
 * network list is the server's `countries` reply cached under countriesListStringKey, a JSON array
 * of `{"code": "DE", "showInSearch": true}`. Names come from the locale of the context's
 * resources, flags are drawables named `flag_by_cd_<code>` (the globe for the undefined "ZZ").
 *
 * The lists with top countries start with the "all countries" entry (not in the profile list),
 * then the most recently added codes, at most maxTopCountriesStackCount of them, then the whole
 * list sorted by name.
 */
object CountriesDataSource {

    private const val flagFilenamePrefix = "flag_by_cd_"

    /**
     * The "all countries" entry is named after the UN M.49 region "001" (world).
     */
    private const val worldRegionCode = "001"

    private val gson = Gson()

    /**
     * The language of the last context seen, for entries built where no context is given.
     */
    private var locale: Locale = Locale.getDefault()

    private val allCountriesModel = CountryModel(code = GlobalConstants.country.undefinedCountry)
    private var videochatCountriesList: List<CountryModel> = listOf()
    private var socialNetworkCountriesList: List<CountryModel> = listOf()

    /**
     * Most recent first, upper case, never the undefined code.
     */
    private var topCountryCodes: List<String> = listOf()

    var definedCountryCodesByUserModel = DefinedCountryCodesByUserModel()
        private set

    /**
     * Entries before the whole list in the videochat and search lists; the profile list has one
     * fewer (no "all countries" entry).
     */
    val topCountriesListCount: Int
        get() = topCountryCodes.size + 1

    val videochatWithTopCountriesList: List<CountryModel>
        get() = listOf(allCountriesModel) + topCountryCodes.map { modelIn(videochatCountriesList, it) } + videochatCountriesList

    val socialNetworkWithTopCountryList: List<CountryModel>
        get() = topCountryCodes.map { modelIn(socialNetworkCountriesList, it) } + socialNetworkCountriesList

    val searchSocialNetworkWithTopCountryList: List<CountryModel>
        get() = listOf(allCountriesModel) + topCountryCodes.map { modelIn(socialNetworkCountriesList, it) } +
                socialNetworkCountriesList.filter { it.showInSearch }

    fun setupVideochatCountriesList(context: Context) {
        locale = LocaleManager.currentLocale(context)
        videochatCountriesList = sortedByName(Locale.getISOCountries().map { newModel(it, locale) }, locale)
    }

    /**
     * Reads the cached `countries` reply. A missing or unreadable cache leaves the list as it was.
     */
    fun defineCountriesList(context: Context) {
        val json = SharedPreferencesManager(context).fetchSocialNetworkCountriesListString() ?: return
        locale = LocaleManager.currentLocale(context)
        val models = try {
            gson.fromJson<List<CountryModel>>(json, object : TypeToken<List<CountryModel>>() {}.type)
                .map { newModel(it.code, locale).also { model -> model.showInSearch = it.showInSearch } }
                .filter { it !== allCountriesModel }
        } catch (e: Exception) {
            return
        }
        socialNetworkCountriesList = sortedByName(models.distinctBy { it.code }, locale)
    }

    /**
     * Renames every entry in the language of the context's resources and sorts the lists again.
     */
    fun translate(context: Context) {
        locale = LocaleManager.currentLocale(context)
        allCountriesModel.translatedName = nameFor(allCountriesModel.code, locale)
        videochatCountriesList.forEach { it.translatedName = nameFor(it.code, locale) }
        socialNetworkCountriesList.forEach { it.translatedName = nameFor(it.code, locale) }
        videochatCountriesList = sortedByName(videochatCountriesList, locale)
        socialNetworkCountriesList = sortedByName(socialNetworkCountriesList, locale)
    }

    fun restoreTopCountryCodes(context: Context) {
        val sharedPreferencesManager = SharedPreferencesManager(context)
        try {
            sharedPreferencesManager.fetchTopCountriesList()?.let {
                topCountryCodes = gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) ?: listOf()
            }
            sharedPreferencesManager.fetchUserDefinedCountryList()?.let {
                definedCountryCodesByUserModel =
                    gson.fromJson(it, DefinedCountryCodesByUserModel::class.java) ?: DefinedCountryCodesByUserModel()
            }
        } catch (e: Exception) {
            // An unreadable record keeps the codes in memory.
        }
    }

    fun addLobbyCountryCode(code: String, context: Context) {
        definedCountryCodesByUserModel.lobbyCountryCode = normalized(code)
        pushTopCountryCode(code, context)
    }

    fun addLCountryCode(code: String, context: Context) {
        definedCountryCodesByUserModel.lCountryCode = normalized(code)
        pushTopCountryCode(code, context)
    }

    fun addSearchVideochatCountryCode(code: String, context: Context) {
        definedCountryCodesByUserModel.searchVideochatCode = normalized(code)
        pushTopCountryCode(code, context)
    }

    fun addCurrentUserProfileCountryCode(code: String, context: Context) {
        definedCountryCodesByUserModel.currentUserProfileCountryCode = normalized(code)
        pushTopCountryCode(code, context)
    }

    fun addSearchUserCountryCode(code: String, context: Context) {
        definedCountryCodesByUserModel.searchUserCountry = normalized(code)
        pushTopCountryCode(code, context)
    }

    /**
     * Adds a code the videochat list lacks (a stored code the JVM does not list).
     */
    fun findCountryCodeAndAddIfNotFound(code: String, context: Context) {
        val countryCode = normalized(code)
        if (countryCode == allCountriesModel.code || videochatCountriesList.any { it.code == countryCode }) return
        val locale = LocaleManager.currentLocale(context)
        videochatCountriesList = sortedByName(videochatCountriesList + newModel(countryCode, locale), locale)
    }

    fun countryInfoByCountryCode(code: String, context: Context): CountryModel {
        return findIn(videochatCountriesList, code) ?: newModel(normalized(code), LocaleManager.currentLocale(context))
    }

    fun socialNetworkCountryModelBy(code: String, context: Context): CountryModel {
        return findIn(socialNetworkCountriesList, code) ?: newModel(normalized(code), LocaleManager.currentLocale(context))
    }

    /**
     * Null only for a null code. A code without a flag drawable gets the globe.
     */
    fun socialCountryFlagDrawable(code: String?, context: Context): Drawable? {
        code ?: return null
        val model = socialNetworkCountryModelBy(code, context)
        val resources = context.resources
        val packageName = context.applicationContext.packageName
        var resId = resources.getIdentifier(model.emojiFileName, "drawable", packageName)
        if (resId == 0) {
            resId = resources.getIdentifier(GlobalConstants.country.allCountriesFilename, "drawable", packageName)
        }
        return if (resId == 0) null else ContextCompat.getDrawable(context, resId)
    }

    private fun pushTopCountryCode(code: String, context: Context) {
        val countryCode = normalized(code)
        if (countryCode != allCountriesModel.code) {
            topCountryCodes = (listOf(countryCode) + topCountryCodes.filter { it != countryCode })
                .take(GlobalConstants.country.maxTopCountriesStackCount)
        }
        val sharedPreferencesManager = SharedPreferencesManager(context)
        sharedPreferencesManager.storeTopCountriesList(gson.toJson(topCountryCodes))
        sharedPreferencesManager.storeUserDefinedCountryList(gson.toJson(definedCountryCodesByUserModel))
    }

    /**
     * Upper case with the English locale; a blank code is the undefined country.
     */
    private fun normalized(code: String): String {
        return code.trim().uppercase(Locale.ENGLISH).ifEmpty { GlobalConstants.country.undefinedCountry }
    }

    private fun findIn(list: List<CountryModel>, code: String): CountryModel? {
        val countryCode = normalized(code)
        if (countryCode == allCountriesModel.code) return allCountriesModel
        return list.firstOrNull { it.code == countryCode }
    }

    /**
     * A top code missing from the list is shown under the name the videochat list or the JVM gives
     * it.
     */
    private fun modelIn(list: List<CountryModel>, code: String): CountryModel {
        return findIn(list, code) ?: findIn(videochatCountriesList, code)
            ?: newModel(code, locale)
    }

    private fun newModel(code: String, locale: Locale): CountryModel {
        val countryCode = normalized(code)
        if (countryCode == allCountriesModel.code) {
            if (allCountriesModel.translatedName == null) allCountriesModel.translatedName = nameFor(countryCode, locale)
            return allCountriesModel
        }
        return CountryModel(
            translatedName = nameFor(countryCode, locale),
            code = countryCode,
            emojiFileName = flagFilenamePrefix + countryCode.lowercase(Locale.ROOT)
        )
    }

    private fun nameFor(code: String, locale: Locale): String {
        val region = if (code == GlobalConstants.country.undefinedCountry) worldRegionCode else code
        return Locale("", region).getDisplayCountry(locale).replaceFirstChar { it.titlecase(locale) }
    }

    private fun sortedByName(list: List<CountryModel>, locale: Locale): List<CountryModel> {
        val collator = Collator.getInstance(locale)
        return list.sortedWith { first, second -> collator.compare(first.translatedName ?: first.code, second.translatedName ?: second.code) }
    }
}
