/*
 * Chooses the tablet or phone profile header from the isTablet boolean resource and passes all
 * four arguments unchanged to the chosen variant.
 */
package app.ui.compose

import shape.BackgroundShapeType
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.booleanResource

import chat.ometv.dating.R

@Composable
internal fun BoxWithConstraintsScope.UserProfileHeaderContent(
    headerState: UserProfileState,
    cornerStyle: BackgroundShapeType,
    isOwnProfile: Boolean,
    onAction: EventCallback
) {
    // The resource is read during composition, so its value follows the resource qualifiers of the
    // current configuration.
    val isTablet = booleanResource(R.bool.isTablet)

    if (isTablet) {
        ProfileTabletVariantContent(headerState, cornerStyle, isOwnProfile, onAction)
    } else {
        ProfilePhoneVariantContent(headerState, cornerStyle, isOwnProfile, onAction)
    }
}
