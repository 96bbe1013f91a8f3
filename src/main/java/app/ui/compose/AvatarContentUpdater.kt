/*
 * Composable entry point that passes its arguments straight to AvatarComposeView and adds no state
 * or logic.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import shapes.BackgroundShapeType

@Composable
fun AvatarContentUpdater(
    user: SocialNetworkUser,
    showBorder: Boolean,
    size: Dp,
    imageLoader: BackgroundShapeType,
    showVipBadge: Boolean,
    imageUrl: String,
    showProgress: Boolean,
    onClick: (() -> Unit)?
) {
    // Arguments go by position, so their order must match AvatarComposeView's parameters.
    AvatarComposeView(
        user,
        showBorder,
        size,
        imageLoader,
        showVipBadge,
        imageUrl,
        showProgress,
        onClick
    )
}
