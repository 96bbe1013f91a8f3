/*
 * Holds a user, a foreign-user flag, a flip-icon modifier and two click callbacks, and on invoke
 * passes them in that order to ProfileHeaderToolbar.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

/**
 * Shows [ProfileHeaderToolbar] with the captured arguments.
 */
class UserProfileHeaderLambda(
    val user: SocialNetworkUser,
    val isForeignUser: Boolean,
    val flipIconModifier: Modifier,
    val onClickFlipIconButton: () -> Unit,
    val onBackClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Nothing is recomputed here; each call to invoke reuses the captured values.
        ProfileHeaderToolbar(
            user,
            isForeignUser,
            flipIconModifier,
            onClickFlipIconButton,
            onBackClick,
        )
    }
}
