/*
 * Draws a clipped, fixed-size avatar as layers stacked in one Box: a placeholder colour, a
 * drawable, an optional remote picture and, when showBorder is set, a two-tone ring with an
 * optional VIP badge and progress spinner. AvatarContent holds every input as a constructor value
 * and renders through its composable invoke operator, so callers build an instance and call it
 * like a function during composition. Later Box children draw over earlier ones, which sets the
 * layer order.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import chat.ometv.dating.R
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import image.AsyncAvatar
import shapes.BackgroundShapeType
import theme.ColorPalette

class AvatarContent(
    val imageLoader: BackgroundShapeType,
    val size: Dp,
    val onClick: (() -> Unit)?,
    val imageResId: Int,
    val user: SocialNetworkUser,
    val imageUrl: String?,
    val showBorder: Boolean,
    val shape: Shape,
    val showVipBadge: Boolean,
    val showProgress: Boolean
) {
    @Composable
    operator fun invoke() {
        // Clip comes before background, so the placeholder colour fills only the shape from
        // imageLoader.toShape(); the border layers below use the separate shape value instead.
        var modifier = Modifier
            .clip(imageLoader.toShape())
            .background(colorResource(R.color.placeholder_color))
            .size(size)
        // The modifier is made clickable only when onClick is non-null.
        if (onClick != null) {
            modifier = modifier.noRippleClickable { onClick.invoke() }
        }
        Box(
            modifier = modifier
        ) {
            // The drawable is always drawn first, so it shows through wherever the remote picture
            // is absent.
            Image(
                painter = painterResource(imageResId),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
            // The remote picture is requested only when the user's data reports an avatar;
            // imageUrl can still be null here, and the result is center-cropped to size.
            if (user.data.hasAvatar) {
                AsyncAvatar(
                    imageUrl,
                    null,
                    modifier = Modifier.size(size),
                    requestBuilderTransform = { it.centerCrop() }
                )
            }
            if (showBorder) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(shape)
                        .border(
                            width = 4.dp,
                            color = Color.White,
                            shape = shape
                        )
                ) {}
                // Both borders are drawn inside the bounds from the edge, so this 2dp stroke over
                // the 4dp white one leaves an outer 2dp coloured band and an inner 2dp white band.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(shape)
                        .border(
                            width = 2.dp,
                            color = ColorPalette.colorSwatch61,
                            shape = shape
                        )
                ) {}
                val cornerRadius = dimensionResource(R.dimen.round_corners_general)
                // The badge and spinner are reached only when showBorder is true; the badge sits
                // at the top-end corner with only its bottom-start corner rounded by the general
                // corner radius.
                if (showVipBadge) {
                    Icon(
                        painter = painterResource(R.drawable.a_ic_icon_vip_badge_photo),
                        contentDescription = null,
                        modifier = Modifier.Companion
                            .align(Alignment.TopEnd)
                            .clip(
                                RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 0.dp,
                                    bottomEnd = 0.dp,
                                    bottomStart = cornerRadius
                                )
                            )
                            .background(ColorPalette.colorSwatch61)
                            .size(24.dp),
                        tint = Color.Unspecified
                    )
                }
                // Visibility follows the state returned by rememberMaybeProgress for showProgress,
                // not showProgress directly.
                if (rememberMaybeProgress(showProgress).value) {
                    CircularProgressIndicator(
                        modifier = Modifier.Companion
                            .size(24.dp)
                            .align(Alignment.Center),
                        color = ColorPalette.colorSwatch61,
                        trackColor = ColorPalette.colorSwatch61.copy(alpha = 0.35f)
                    )
                }
            }
        }
    }
}
