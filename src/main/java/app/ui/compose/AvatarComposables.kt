/*
 * Renders a user's avatar inside a shimmer placeholder, choosing the image URL, a placeholder
 * drawable based on sex, and a shape from the inputs. The URL is imageUrl when it is given,
 * otherwise the user's cropped avatar. The shimmer state comes from rememberMaybeProgress, keyed
 * on whether that URL is null or blank. AvatarContent builds the inner content, which is invoked
 * inside ShimmeredItem's content slot.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.shape.BackgroundShapeType
import chat.ometv.dating.R
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.utils.SocialNetworkSex

/**
 * Composable avatar view for profiles with detailed sizing and styling options.
 */
@Composable
fun AvatarComposeView(
    user: SocialNetworkUser,
    showBorder: Boolean,
    size: Dp,
    bgShapeType: BackgroundShapeType,
    showVipBadge: Boolean = true,
    imageUrl: String? = null,
    showProgress: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    val resolvedAvatar = imageUrl ?: user.data.croppedAvatar
    // A null or blank resolved URL, for example no imageUrl and no cropped avatar, is what drives
    // this progress state.
    val shouldShowProgress = rememberMaybeProgress(resolvedAvatar.isNullOrBlank(), 250L, 700L)
    val isPremium = user.data.premium
    val userSex = user.data.sex
    // A missing sex value falls back to MALE, so those users get the male placeholder.
    val currentSex = userSex?.let { SocialNetworkSex.getSex(it) } ?: SocialNetworkSex.MALE

    // Only MALE selects the male drawable, and every other sex gets the female one.
    val placeHolder = if (currentSex == SocialNetworkSex.MALE) {
        R.drawable.a_avatar_male_search
    } else {
        R.drawable.a_avatar_female_search
    }

    val lambdaShape = bgShapeType.toShape()

    ShimmeredItem(
        shimmered = shouldShowProgress.value,
        shapeType = bgShapeType,
        modifier = Modifier.size(size),
        content = {
            AvatarContent(
                imageLoader = bgShapeType,
                size = size,
                onClick = onClick,
                imageResId = placeHolder,
                user = user,
                imageUrl = resolvedAvatar,
                showBorder = isPremium,
                shape = lambdaShape,
                showVipBadge = showVipBadge,
                showProgress = showProgress
            ).invoke()
        }
    )
}
