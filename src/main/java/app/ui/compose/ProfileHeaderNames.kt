package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.isCurrentUser
import java.util.Locale
import shape.BackgroundShapeType

// The profile header's pieces name one state under several names.

typealias UserProfileViewModelState = UserProfileState

typealias ClickCallback = () -> Unit

/**
 * Kotlin's copy for the Java UserProfileState, under the names its writers use: isAvatarVisible
 * is the follow (middle button) request in flight, isBackButtonVisible is backButtonVisible.
 */
fun UserProfileState.copy(
    user: SocialNetworkUser = this.user,
    bgShapeType: BackgroundShapeType = this.bgShapeType,
    isLoading: Boolean = this.isLoading,
    photoCount: Int = this.photoCount,
    isBackButtonVisible: Boolean = this.backButtonVisible,
    isAvatarVisible: Boolean = this.middleButtonProgress,
    rightButtonProgress: Boolean = this.rightButtonProgress,
    avatarPendingBitmap: String? = this.avatarPendingBitmap,
    locale: Locale = this.locale,
    avatarWidthPx: Int = this.avatarWidthPx,
): UserProfileState = UserProfileState(
    user, bgShapeType, isLoading, photoCount, isBackButtonVisible, isAvatarVisible,
    rightButtonProgress, avatarProgress, avatarPendingBitmap, locale, avatarWidthPx
)

/**
 * GeneralButton under the profile header's argument names: iconOn/text show normally,
 * iconOff/activeText while showProgress (the "on" state: premium, followed) holds; the label shows
 * where isEnabled is set (the header's wide row), and the button is disabled while its request runs
 * (showProgressBar).
 */
@Composable
fun GeneralButton(
    iconOn: Int,
    iconOff: Int = -1,
    text: String = "",
    activeText: String = "",
    showProgress: Boolean = false,
    showProgressBar: Boolean = false,
    bgEnabledColorId: Color = Color.White,
    modifier: Modifier = Modifier,
    paddingModifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    onClick: () -> Unit,
) = GeneralButton(
    normalIconRes = iconOn,
    loadingIconRes = iconOff,
    normalText = text,
    loadingText = activeText,
    normalColor = bgEnabledColorId,
    isLoading = showProgress,
    isDisabled = showProgressBar,
    additionalModifier = modifier,
    paddingModifier = paddingModifier,
    showButtonText = isEnabled,
    onClick = onClick,
)

/** PulseIconButton under the header's names: iconActiveRes and activeTint show while isActive. */
@Composable
fun PulseIconButton(
    iconRes: Int,
    iconActiveRes: Int,
    activeTint: Color,
    inactiveTint: Color,
    isActive: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) = PulseIconButton(
    activeStyle = iconRes,
    inactiveStyle = iconActiveRes,
    containerColor = inactiveTint,
    contentColor = activeTint,
    enabled = isActive,
    modifier = modifier,
    onClick = onClick,
)

@Composable
fun ProfilePhoneVariantContent(
    headerState: UserProfileState,
    cornerStyle: BackgroundShapeType,
    isOwnProfile: Boolean,
    onAction: EventCallback,
) = ProfilePhoneVariant(headerState, cornerStyle, isOwnProfile, onAction)

/** What the tablet header's toolbar reports from its right-hand button. */
abstract class ProfileHeaderToolbarResult {
    object OnMuteClicked : ProfileHeaderToolbarResult()
    object OnUnmuteClicked : ProfileHeaderToolbarResult()
    object OnUnblockClicked : ProfileHeaderToolbarResult()
    object OnBlockClicked : ProfileHeaderToolbarResult()
    object OnReportClicked : ProfileHeaderToolbarResult()
    object OnSettingsClicked : ProfileHeaderToolbarResult()
    class OnCopyClicked(val text: String) : ProfileHeaderToolbarResult()
}

/**
 * The toolbar as the tablet header calls it: onClick is the back button; the right button is
 * settings on the own profile and report on anyone else's.
 */
@Composable
fun ProfileHeaderToolbar(
    user: SocialNetworkUser,
    showBorder: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
    onResult: (ProfileHeaderToolbarResult) -> Unit,
) = ProfileHeaderToolbar(
    user = user,
    isOwnProfile = showBorder,
    modifier = modifier,
    onLeftButtonClick = onClick,
    onRightButtonClick = {
        onResult(if (isCurrentUser(user)) ProfileHeaderToolbarResult.OnSettingsClicked else ProfileHeaderToolbarResult.OnReportClicked)
    },
)

/**
 * Kotlin's copy for the Java ShimmerColumnState, under the names the profile screen writes:
 * isAddImagePlaceholderVisible is firstIsAddPhoto, shimmerItemsCount is count, animate is
 * inProgress.
 */
fun ShimmerColumnState.copy(
    isAddImagePlaceholderVisible: Boolean = firstIsAddPhoto,
    shimmerItemsCount: Int = count,
    animate: Boolean = inProgress,
    forcedProgress: Boolean = this.forcedProgress,
): ShimmerColumnState = ShimmerColumnState(shimmerItemsCount, isAddImagePlaceholderVisible, animate, forcedProgress)
