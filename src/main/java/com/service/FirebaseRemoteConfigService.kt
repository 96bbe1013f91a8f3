/*
 * Loads remote configuration into one shared FirebaseConfigModel and hands it to an optional
 * Handler. fetchConfig either waits for a network fetch, or parses values the device has already
 * activated, or does both. updateFirebaseSettings reads the keys in a fixed order, parses each
 * with Gson or string splitting, and writes the results into firebaseRemoteConfigModel. It calls
 * updateCameraSwitchPermissions partway through and notifies the handler at the end. Every pass
 * writes into the same model, so a value from an earlier pass stays in place when its key is empty
 * or when parsing stops early.
 */
package com.service

import chat.ometv.dating.BuildConfig
import com.evneren.GlobalConstants
import com.pelveZa.videochat.VideoChatUser
import com.jalneto.videoChat.webrtc.WebRTCSignalingConfiguration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.utils.SharedPreferencesManager
import java.util.Locale

object FirebaseRemoteConfigService {

    interface Handler {
        fun onFetched(config: FirebaseConfigModel)
    }

    /**
     * Shared mutable state; a field keeps its constructor default until a remote value replaces
     * it.
     */
    var firebaseRemoteConfigModel = FirebaseConfigModel()

    /**
     * The fallback branch parses the cached values at once and again when the fetch completes, so
     * the handler can be called twice. With the default null handler, the model is updated but no
     * one is notified.
     */
    fun fetchConfig(handler: Handler? = null, sharedPreferencesManager: SharedPreferencesManager, fetchType: FirebaseFetchType) {
        when(fetchType) {
            FirebaseFetchType.FORCE_UPDATE -> {
                fetchFromFirebase(handler, sharedPreferencesManager)
            } FirebaseFetchType.CACHE -> {
                updateFirebaseSettings(handler, sharedPreferencesManager)
            } else -> {
                fetchFromFirebase(handler, sharedPreferencesManager)
                updateFirebaseSettings(handler, sharedPreferencesManager)
            }
        }
    }

    private fun fetchFromFirebase(handler: Handler?, manager: SharedPreferencesManager) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // With a 3600-second minimum interval, a fetch made within an hour of the last successful
        // one is served from the library cache.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // The completion listener runs on both success and failure, so the handler still gets the
        // previously activated values or the defaults.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { _ ->
                remoteConfig.fetchAndActivate()
                updateFirebaseSettings(handler, manager)
            }
    }

    /**
     * Keeps only the rules whose originId matches this app and whose version range covers 605082,
     * and replaces cameraRules with that list. A blank value leaves the old list in place. Parse
     * errors propagate to the caller's catch.
     */
    private fun updateCameraSwitchPermissions() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val remoteConfigString = remoteConfig.getString("vipVideochatConditions")
        if (!remoteConfigString.isBlank()) {
            val cameraRulesSetJson = Gson().fromJson(remoteConfigString, CameraRulesSet::class.java)
            val fsPermissionsRules = arrayListOf<CameraRulesSet.Rule>()
            cameraRulesSetJson.rules.forEach { rule ->
                val conditionsCheckResult = rule.conditions.originId == GlobalConstants.app.originId
                var versionCheckResult = false
                if (conditionsCheckResult) {
                    // Version condition has the form "from-to" of version codes.
                    val splittedVersion = rule.conditions.version.split("-")
                    // For example, "605000-606000" gives a difference of 1000, and the rule passes
                    // because 605082 lies inside the range. "605082-605082" passes only on exact
                    // equality. A value without "-" throws, which aborts the rest of the pass.
                    val versionCodeFrom = splittedVersion[0].toInt()
                    val versionCodeTo = splittedVersion[1].toInt()
                    val difference = versionCodeTo - versionCodeFrom
                    versionCheckResult = if (difference == 0) {
                        versionCodeTo == 605082
                    } else {
                        versionCodeFrom <= 605082 && 605082 <= versionCodeTo
                    }
                }
                if (conditionsCheckResult && versionCheckResult) {
                    fsPermissionsRules.add(rule)
                }
            }
            firebaseRemoteConfigModel.cameraRules = fsPermissionsRules
        }
    }

    /**
     * The whole body sits in one try. The first malformed value, such as non-numeric text, bad
     * JSON or a wrong cast, skips every key after it for this pass.
     */
    private fun updateFirebaseSettings(handler: Handler?, manager: SharedPreferencesManager) {
        try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val bandWidthLine = remoteConfig.getString("bandwidth_limit")
            // 0 turns limiting off and keeps the old limitedBitrate. "800" turns it on with
            // limitedBitrate 800.
            if (bandWidthLine.isNotEmpty()) {
                val bandwidthValue = bandWidthLine.toInt()
                if (bandwidthValue != 0) {
                    firebaseRemoteConfigModel.bitrateModel.isLimitBandwidth = true
                    firebaseRemoteConfigModel.bitrateModel.limitedBitrate = bandwidthValue
                } else {
                    firebaseRemoteConfigModel.bitrateModel.isLimitBandwidth = false
                }
            }
            val disabledCountriesForTranslate = remoteConfig.getString("disabledCountriesForTranslate")
            if (disabledCountriesForTranslate != "") {
                firebaseRemoteConfigModel.translationModel.disabledCountriesForTranslate = disabledCountriesForTranslate.split(",".toRegex()).toTypedArray()
            }
            val translationLimit = remoteConfig.getString("translationLimit")
            if (translationLimit != "") {
                // Expects the length first, then the word count. "500,50" sets 500 and 50; a
                // single entry throws.
                val limits = translationLimit.split(",".toRegex()).toTypedArray()
                firebaseRemoteConfigModel.translationModel.maxStringLengthForTranslate = limits[0].toInt()
                firebaseRemoteConfigModel.translationModel.maxWordsCountForTranslate = limits[1].toInt()
            }

            val turn = remoteConfig.getString("admin_turn_server")
            if (turn != "") {
                firebaseRemoteConfigModel.serversModel.adminTurn = turn
                // Besides being stored in the model, the turn server is also passed to
                // WebRTCSignalingConfiguration.
                WebRTCSignalingConfiguration.setDefaultTurnServerForAdmin(turn)
            }

            val badFilterForGoodUser = remoteConfig.getString("badFilterForGoodUser")
            if (badFilterForGoodUser.isNotEmpty()) {
                firebaseRemoteConfigModel.videochatUserIgnoreFilterModel = Gson().fromJson(badFilterForGoodUser, VideochatUserIgnoreFilterModel::class.java)
            }

            val getURLSLine = remoteConfig.getString("API_URLS")
            if (getURLSLine.isNotEmpty()) {
                // Only production builds use the remote URLs; other builds substitute
                // URLTestConfigModel values. Both cases still require API_URLS to be non-empty.
                val urlConfigModel = if (BuildConfig.DEPLOY_IS_PROD) {
                    Gson().fromJson(getURLSLine, URLConfigModel::class.java)
                } else {
                    val testModel = URLTestConfigModel()
                    URLConfigModel(testModel.unbanURL, testModel.badWordsURL, registerWSURL = testModel.registerWSURL, loginWSURL = testModel.loginWSURL, socialURL = testModel.socialURL, pagesURL = testModel.pagesURL, chatSocialURL = testModel.chatSocialURL)
                }
                firebaseRemoteConfigModel.isFistTimeSetupProcessed = true
                firebaseRemoteConfigModel.urlConfigModel = urlConfigModel
            }

            val unbanConditions = remoteConfig.getString("unban_conditions")
            if (unbanConditions.isNotEmpty()) {
                firebaseRemoteConfigModel.unbanConditionsModel = Gson().fromJson(unbanConditions, UnbanConditionsModel::class.java)
            }

            val videochatFeatures = remoteConfig.getString("videochat_features")
            if (videochatFeatures.isNotEmpty()) {
                firebaseRemoteConfigModel.videochatFeaturesModel = Gson().fromJson(videochatFeatures, VideochatFeaturesModel::class.java)
                // A non-null local testOptions.isPlanB overrides the isPlanB value just parsed
                // from the remote JSON.
                val testPlanB = firebaseRemoteConfigModel.testOptions.isPlanB
                if (testPlanB != null) {
                    firebaseRemoteConfigModel.videochatFeaturesModel.isPlanB = testPlanB
                }
            }
            val permissions = remoteConfig.getString("soc_permissions")
            if (permissions != "") {
                // The JSON maps origin-id strings to per-network settings, and only this origin's
                // "fb" list is copied. Clearing first stops repeated passes from piling up
                // duplicates. A non-string entry throws after the clear and leaves a partial list.
                val socialSettingsJson = Gson().fromJson(permissions, Map::class.java)
                val socialSettingsInJSON = socialSettingsJson[GlobalConstants.app.originId.toString()] as Map<*, *>?
                socialSettingsInJSON?.let { socSettings ->
                    val rules = socSettings["fb"] as List<*>?
                    rules?.let {
                        firebaseRemoteConfigModel.socialPermissionsModel.fb.clear()
                        it.forEach {
                            firebaseRemoteConfigModel.socialPermissionsModel.fb.add(it as String)
                        }
                    }
                }
            }
            updateCameraSwitchPermissions()
            val types = remoteConfig.getString("soc_settings")
            // This value is read here but applied after the social settings branch, so any
            // exception inside that branch skips it.
            val reconnectionConfig = remoteConfig.getString("connection_params")
            if (types != "") {
                firebaseRemoteConfigModel.socialSettingsContainerModel = Gson().fromJson(types, SocialSettingsContainerModel::class.java)
                firebaseRemoteConfigModel.backupOfBottomNavigationSetup = null
                // This is the starting value: video-chat-only stays on unless a matching rule sets
                // it otherwise.
                firebaseRemoteConfigModel.isOnlyVideoChatEnabled = true
                val rules = firebaseRemoteConfigModel.socialSettingsContainerModel.socialSettingsModel.rules
                // A rule's country string is used as a regex and must match somewhere in the
                // uppercased login-ticket country code. For example, "US|CA" matches "us". If
                // there is no ticket or no code, nothing matches. A later matching rule overwrites
                // an earlier one.
                for (rule in rules) {
                    rule.conditions.country?.let { conditionRule ->
                        val searchCountryPattern = Regex(conditionRule)
                        val isContain = VideoChatUser.videoChatData.loginTicketData?.countryCode?.let {
                            val countryCode = it.uppercase(Locale.ENGLISH)
                            searchCountryPattern.find(countryCode, 0) != null
                        } ?: false
                        if (isContain) {
                            if (rule.parameters.isVideoChatOnlyEnabled != null) {
                                firebaseRemoteConfigModel.isOnlyVideoChatEnabled = rule.parameters.isVideoChatOnlyEnabled!!
                            }
                            if (rule.parameters.isVideoChatOnlyForNewUsersEnabled != null) {
                                // When fetchSocialLimitsString is non-null, this value overrides
                                // isVideoChatOnlyEnabled from the same rule.
                                if (manager.fetchSocialLimitsString() != null) {
                                    firebaseRemoteConfigModel.isOnlyVideoChatEnabled = rule.parameters.isVideoChatOnlyForNewUsersEnabled!!
                                }
                            }
                        }
                    }
                }
                val socialLoginSettings = remoteConfig.getString("soc_login_settings")
                if (socialLoginSettings != "") {
                    val socialLoginSettingsJson = Gson().fromJson(socialLoginSettings, Map::class.java)
                    val socialSettingsInJSON = socialLoginSettingsJson[
                            GlobalConstants.app.originId.toString()] as Map<*, *>?
                    socialSettingsInJSON?.let { mapI ->
                        val fb = mapI["fb"] as Map<*, *>?
                        fb?.let { mapII ->
                            val loginDisabled = mapII["login_disabled"]
                            // If either flag is present as a Boolean, video-chat-only is turned
                            // on, whether the flag is true or false.
                            if (loginDisabled != null && loginDisabled is Boolean) {
                                firebaseRemoteConfigModel.isOnlyVideoChatEnabled = true
                            }
                            val loginDisabledForNewUsers = mapII["login_disabled_for_new_users"]
                            if (loginDisabledForNewUsers != null && loginDisabledForNewUsers is Boolean) {
                                firebaseRemoteConfigModel.isOnlyVideoChatEnabled = true
                            }

                        }
                    }
                }

            } else {
                // Without soc_settings, video-chat-only is forced on and soc_login_settings is
                // never read.
                firebaseRemoteConfigModel.isOnlyVideoChatEnabled = true
            }
            if (reconnectionConfig != "") {
                firebaseRemoteConfigModel.reconnectionModel = Gson().fromJson(reconnectionConfig, ReconnectionModel::class.java)
            }
            // AntiSpawn and Spawn logic model parse.
            val spawnModel = remoteConfig.getString("errorSpawnModel")
            // Unlike the other keys, this one is parsed without an emptiness check.
            firebaseRemoteConfigModel.errorSpawnModel = Gson().fromJson(spawnModel, ErrorSpawnModel::class.java)
        } catch(e: Exception) {
            // Invalid remote values are ignored; the model keeps what was parsed so far.
        }
        // This call sits outside the try, so the handler receives the model after both complete
        // and aborted passes.
        handler?.onFetched(firebaseRemoteConfigModel)
    }



}
