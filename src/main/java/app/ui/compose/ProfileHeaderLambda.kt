/*
 * Click action that sends SettingsEvent through the callback when the held user is the current
 * user, and ReportEvent for anyone else.
 */
package app.ui.compose

import com.pelveZa.profile.socialNetworkUser.isCurrentUser

internal class ProfileHeaderLambda(
    private val userHolder: UserProfileState,
    private val onResult: EventCallback,
    private val caseIndex: Int,
) : () -> Unit {
    override operator fun invoke() {
        if (userHolder.user.isCurrentUser()) {
            onResult(SettingsEvent.INSTANCE)
        } else {
            onResult(ReportEvent.INSTANCE)
        }
    }
}
