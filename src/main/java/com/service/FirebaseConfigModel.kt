package com.service

import com.evneren.GlobalConstants
import com.pelveZa.videochat.VideoChatUser

/**
 * Configuration values received from Firebase.
 */
@Suppress("unused")
data  class FirebaseConfigModel(
    var socialSettingsContainerModel: SocialSettingsContainerModel = SocialSettingsContainerModel(),
    var reconnectionModel: ReconnectionModel = ReconnectionModel(),
    var videochatFeaturesModel: VideochatFeaturesModel = VideochatFeaturesModel(),
    var unbanConditionsModel: UnbanConditionsModel = UnbanConditionsModel(),
    var urlConfigModel: URLConfigModel = URLConfigModel(),
    var serversModel: TurnServersModel = TurnServersModel(),
    var bitrateModel: BitrateModel = BitrateModel(),
    var translationModel: TranslationSettingsModel = TranslationSettingsModel(),
    var socialPermissionsModel: SocialPermissionsModel = SocialPermissionsModel(),
    var videochatUserIgnoreFilterModel: VideochatUserIgnoreFilterModel = VideochatUserIgnoreFilterModel(),
    var errorSpawnModel: ErrorSpawnModel = ErrorSpawnModel(),
    var testOptions: TestOptions = TestOptions()
) {
    /**
     * Backup of [BottomNavigationSetupModel].
     * Could be used to revert [BottomNavigationSetupModel] to the state it had before
     * [isOnlyVideoChatEnabled] was set to TRUE.
     */
    var backupOfBottomNavigationSetup: BottomNavigationSetupModel? = null

    /** Whether the first-time setup has been processed */
    var isFistTimeSetupProcessed: Boolean = false

    /**
     * TRUE: bottom navigation shows the videochat tab only.
     * FALSE: the backed-up bottom navigation setup is restored.
     */
    var isOnlyVideoChatEnabled = true
        set(value) {
            // The helpers run on every assignment, even when the value is unchanged.
            field = value

            if (value)
                setupForceBottomNavigationWithVideoChatOnly()
            else
                restoreBottomNavigationSetup()
        }

    // -------------------------------------------------------------------------------------------   Camera Rules

    /** Ordered list of rules set */
    var cameraRules : List<CameraRulesSet.Rule> = listOf()

    // ---------------------------------------------------------------------------------------------   Bottom Navigation Framework

    /**
     * Restore [socialSettingsModel.bottomNavigationSetup] with [backupOfBottomNavigationSetup] if exists
     */
    private fun restoreBottomNavigationSetup() {
        // If there is no backup, nothing changes. Clearing it lets the next enable take a fresh
        // backup.
        backupOfBottomNavigationSetup?.copy()?.let {
            socialSettingsContainerModel.socialSettingsModel.bottomNavigationSetup = it
            backupOfBottomNavigationSetup = null
        }
    }

    /**
     * Set bottom navigation to appear with videochat only
     */
    private fun setupForceBottomNavigationWithVideoChatOnly() {
        // The backup is taken only once, so enabling again does not overwrite the original setup
        // with the videochat-only one.
        if (backupOfBottomNavigationSetup == null) {
            backupOfBottomNavigationSetup = socialSettingsContainerModel.socialSettingsModel.bottomNavigationSetup.copy()
        }

        socialSettingsContainerModel.socialSettingsModel.bottomNavigationSetup.items = arrayOf(GlobalConstants.app.videochatTab)
        socialSettingsContainerModel.socialSettingsModel.bottomNavigationSetup.defaultTab = GlobalConstants.app.videochatTab
    }

    /**
     * Check rules if camera switch is a paid action.
     *
     * @param myCountry country code matched against each rule's country pattern
     */
    fun isCameraSwitchFree(myCountry: String): Boolean {
        var isFree = true

        // The last matching rule wins, because each country match overwrites isFree. With no
        // rules, or no rule matching, the switch stays free.
        for (rule in cameraRules) {
            val loginTicketData = VideoChatUser.videoChatData.loginTicketData
            // Without a login ticket, the unban and female checks are skipped, and only the
            // country decides.
            if (loginTicketData != null) {
                // check unban min if we could even proceed that later
                if (Math.max(loginTicketData.fingerprint2UnbanNum, Math.max(loginTicketData.userIdUnbanNum, loginTicketData.tokenUnbanNum)) < rule.conditions.unbansMin) {
                    continue
                }

                // check the rule's female flag against ours, if the rule sets one
                if (rule.conditions.markedAsFemale != null) {
                    // If the parsed data is null, this compares against null, so a rule that sets
                    // the flag is skipped.
                    if (rule.conditions.markedAsFemale != loginTicketData.attachedDataParsed?.markedAsFemale) {
                        continue
                    }
                }
            }

            // check by country
            val countryCodeRuleHasMention = Regex(rule.conditions.country).find(myCountry) != null

            if (countryCodeRuleHasMention) {
                isFree = !rule.params.isSwitchCameraForOnlyVipUserEnabled
            }
        }

        return isFree
    }
}
