/*
 * Builds the header of a user profile screen in Jetpack Compose: a toolbar, an avatar, a row of
 * three action buttons, a row of counters and a login line, with separate phone and tablet entry
 * points. State comes down from UserProfileViewModelState, and every click becomes a ScreenEvent
 * passed up through a single callback, so the screen owner decides what each event does.
 * isCurrentUser is checked in several places to choose between owner controls (edit, VIP, share,
 * settings) and visitor controls (message, follow, favorite, report). ControlBox places the three
 * button slots and the counters, and each slot resolves to one concrete button.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.flags.FlagResolver
import chat.ometv.dating.R
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.isCurrentUser
import com.pelveZa.profile.socialNetworkUser.safeId
import shape.BackgroundShapeType
import theme.ColorPalette
import theme.Typography

/**
 * Shown only to the profile owner in the left slot. It takes a weight of 1 in the caller's row,
 * and its enabled state follows the withProgress flag.
 */
@Composable
private fun ButtonEdit(
    scope: RowScope,
    withProgress: Boolean,
    onClick: (ScreenEvent) -> Unit,
) {
    GeneralButton(
        iconOn = R.drawable.ic_edit_24,
        text = stringResource(R.string.riedaktirovat).uppercase(),
        modifier = with(scope) { Modifier.weight(1f) },
        isEnabled = withProgress,
        onClick = { onClick(ScreenEvent.EditClicked) },
    )
}

/**
 * Visitor-only right-slot button. When withProgress is true it is fixed at 40dp; otherwise it
 * takes a row weight of 1. Both icon resources are the same drawable, so the favorite state shows
 * only through the tint: colorSwatch65 when inFavorite, white otherwise.
 */
@Composable
internal fun ButtonFavorite(
    scope: RowScope,
    inFavorite: Boolean,
    withProgress: Boolean,
    onClick: (ScreenEvent) -> Unit,
) {
    val modifier = if (withProgress) {
        Modifier.width(40.dp)
    } else {
        with(scope) { Modifier.weight(1f) }
    }
    PulseIconButton(
        iconRes        = R.drawable.ic_favorite_24,
        iconActiveRes  = R.drawable.ic_favorite_24,
        activeTint     = ColorPalette.colorSwatch65,
        inactiveTint   = Color.White,
        isActive       = inFavorite,
        modifier       = modifier,
        onClick        = { onClick(ScreenEvent.FavoriteClicked) },
    )
}

/**
 * Visitor-only middle-slot button. isConnected is passed as showProgress and picks between the
 * follow and following icon and text pairs. inProgress separately drives the progress bar, which
 * lets a pending follow request show while the old state is still displayed.
 */
@Composable
internal fun ButtonFollow(
    scope: RowScope,
    isConnected: Boolean,
    inProgress: Boolean,
    withProgress: Boolean,
    onClick: (ScreenEvent) -> Unit,
) {
    GeneralButton(
        iconOn = R.drawable.ic_follow_24,
        iconOff = R.drawable.ic_following_24,
        activeText = stringResource(R.string.podpiski1).uppercase(),
        text = stringResource(R.string.podpisatsia).uppercase(),
        showProgress = isConnected,
        showProgressBar = inProgress,
        modifier = with(scope) { Modifier.weight(1f) },
        isEnabled = withProgress,
        onClick = { onClick(ScreenEvent.FollowClicked) },
    )
}

// ── Кнопка — Сообщение ────────────────────────────────────────────

@Composable
private fun ButtonMessage(
    scope: RowScope,
    withProgress: Boolean,
    onClick: (ScreenEvent) -> Unit,
) {
    // Takes a row weight of 1 and overrides the enabled background with colorSwatch65.
    GeneralButton(
        iconOn = R.drawable.ic_message_24,
        text = stringResource(R.string.soobshchieniie).uppercase(),
        bgEnabledColorId = ColorPalette.colorSwatch65,
        modifier = with(scope) { Modifier.weight(1f) },
        isEnabled = withProgress,
        onClick = { onClick(ScreenEvent.MessageClicked) },
    )
}

/**
 * Declared as a RowScope extension so Modifier.weight is available directly, without the
 * with(scope) pattern the other buttons use. It has an icon and no text; the width rule is the
 * same as ButtonFavorite: 40dp when withProgress is true, weight 1 otherwise.
 */
@Composable
fun RowScope.ButtonShare(
    withProgress: Boolean,
    onEvent: (ScreenEvent) -> Unit,
) {
    val modifier = if (withProgress) {
        Modifier.width(40.dp)
    } else {
        Modifier.weight(1f)
    }
    GeneralButton(
        iconOn = R.drawable.ic_share_24,
        modifier = modifier,
        isEnabled = withProgress,
        onClick = { onEvent(ScreenEvent.ShareProfileClicked) },
    )
}

/**
 * The same upper-cased string is used for both states, so isPremium changes only the icon. The 2dp
 * bottom padding is passed through to GeneralButton as paddingModifier.
 */
@Composable
internal fun ButtonVip(
    scope: RowScope,
    isPremium: Boolean,
    withProgress: Boolean,
    onClick: (ScreenEvent) -> Unit,
) {
    val vipText = "Vip".uppercase()
    GeneralButton(
        iconOn = R.drawable.ic_vip_active_24,
        iconOff = R.drawable.ic_vip_inactive_24,
        text = vipText,
        activeText = vipText,
        showProgress = isPremium,
        modifier = with(scope) { Modifier.weight(1f) },
        paddingModifier = Modifier.padding(bottom = 2.dp),
        isEnabled = withProgress,
        onClick = { onClick(ScreenEvent.VipClicked) },
    )
}

/**
 * Lays out the action row above the counters row. On tablets, weighted spacers above and below the
 * counters spread the two rows across the available height. On phones there is only a fixed 8dp
 * gap between them.
 */
@Composable
internal fun ControlBox(
    state: UserProfileViewModelState,
    withProgress: Boolean,
    onClick: (ScreenEvent) -> Unit,
) {
    // Keying the whole block on the locale's country discards and rebuilds this subtree when the
    // country changes, so state remembered inside the buttons does not carry over.
    key(state.locale.country) {
        Column {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // This width test, not ControlBox's own withProgress, is what the three slots
                // receive as their withProgress argument. For example, a 360dp-wide screen yields
                // true, so Favorite and Share become fixed 40dp; a 320dp screen yields false, so
                // they take weight 1.
                val infoLongColumn = LocalConfiguration.current.screenWidthDp.dp > 344.dp
                LeftButton(this, state, infoLongColumn, onClick)
                MiddleButton(this, state, infoLongColumn, onClick)
                RightButton(this, state, infoLongColumn, onClick)
            }

            if (isTabletCompose()) {
                Spacer(modifier = Modifier.weight(1f))
            } else {
                Spacer(modifier = Modifier.height(8.dp))
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // The photo counter gets an empty click handler. It still uses the same clickable
                // box as the other counters, but it emits no event.
                CounterItem(withProgress, stringResource(R.string.fotoghrafii), state.photoCount,
                    Modifier.weight(1f),
                    {})
                // A missing user payload shows 0 subscribers rather than hiding the counter.
                // Friends below follows the same rule.
                CounterItem(withProgress, stringResource(R.string.podpischiki),
                    state.user.data?.subscribersCount ?: 0,
                    Modifier.weight(1f),
                    { onClick(ScreenEvent.SubscribersClicked) })
                CounterItem(withProgress, stringResource(R.string.druzia),
                    state.user.data?.friendsCount ?: 0,
                    Modifier.weight(1f),
                    { onClick(ScreenEvent.FriendsClicked) })
            }

            if (isTabletCompose()) {
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * One counter cell: a 37dp-tall rounded, ripple-free clickable box. The number sits above the
 * title, and only the number is shimmered while withProgress is true; the title stays visible.
 */
@Composable
private fun CounterItem(
    withProgress: Boolean,
    title: String,
    count: Int,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Box(modifier = modifier
        .height(37.dp)
        .clip(shape = roundedShape())
        .noRippleClickable(
            onClick = { onClick() },
        ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The shimmer placeholder is fixed at 20dp, so its size does not depend on how many
            // digits the count has.
            ShimmeredItem(shimmered = withProgress, modifier = Modifier.size(20.dp)) {
                Text(text = count.toString())
            }
            Text(text = title, style = Typography.ptSansW400S12Black)
        }
    }
}

// ── Левая кнопка ──────────────────────────────────────────────────

@Composable
internal fun LeftButton(
    scope: RowScope, state: UserProfileViewModelState, withProgress: Boolean, onClick: (ScreenEvent) -> Unit
) {
    // The owner sees Edit in this slot; any other user's profile shows Message.
    if (isCurrentUser(state.user)) ButtonEdit(scope, withProgress, onClick)
    else                           ButtonMessage(scope, withProgress, onClick)
}

// ── Средняя кнопка ────────────────────────────────────────────────

@Composable
internal fun MiddleButton(
    scope: RowScope, state: UserProfileViewModelState, withProgress: Boolean, onClick: (ScreenEvent) -> Unit
) {
    // For the owner, the middle slot shows VIP state from user.data.premium. For visitors, it
    // shows Follow, driven by the subscription relation and the view model's middleButtonProgress
    // flag.
    val user = state.user
    if (isCurrentUser(user)) {
        ButtonVip(scope, user.data.premium, withProgress, onClick)
    } else {
        ButtonFollow(
            scope = scope,
            isConnected = user.relationData.inSubscription,
            inProgress = state.middleButtonProgress,
            withProgress = withProgress,
            onClick = onClick
        )
    }
}

// ── Правая кнопка ─────────────────────────────────────────────────

@Composable
internal fun RightButton(
    scope: RowScope, state: UserProfileViewModelState, withProgress: Boolean, onClick: (ScreenEvent) -> Unit
) {
    // The owner gets Share; a visitor gets Favorite, driven by relationData.isFavorite.
    if (isCurrentUser(state.user)) scope.ButtonShare(withProgress, onClick)
    else                           ButtonFavorite(scope, state.user.relationData.isFavorite, withProgress, onClick)
}

/**
 * Three-part toolbar, 44dp tall: back button, centered name/age/flag/city block, and a right
 * action. The left box is made fully transparent and non-clickable on the owner's own profile, but
 * it keeps its 44dp width, so the center block stays in the same place either way.
 */
@Composable
fun ProfileHeaderToolbar(
    user: SocialNetworkUser, isOwnProfile: Boolean, modifier: Modifier, onLeftButtonClick: () -> Unit, onRightButtonClick: () -> Unit,
) {
    // в прочем случаи делать не активной
    val visibleButtonLeft = !isCurrentUser(user)
    // A null or blank first name counts as "not loaded". rememberMaybeProgress receives a 700ms
    // minimum show time, so the shimmer does not flash for a single frame when data arrives
    // quickly.
    val userNotLoaded     = user.data.firstName.isNullOrBlank()
    val isLoading         = rememberMaybeProgress(visible = userNotLoaded, minShowTime = 700L)
    // Fallbacks used while data is absent: an empty name, age "18", country code "ZZ" for the flag
    // lookup, and an empty city.
    val name  = user.data?.firstName        ?: ""
    val age     = user.data?.age?.toString()  ?: "18"
    val countryCode  = user.data?.country ?: "ZZ"
    val flag = FlagResolver.getFlagResId(LocalContext.current, countryCode)
    val city     = user.data?.city          ?: ""

    Row(
        modifier = modifier.height(44.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(shape = roundedShape())
                .alpha(alpha = if (visibleButtonLeft) 1f else 0f)
                .noRippleClickable(
                    enabled  = visibleButtonLeft,
                    onClick  = { onLeftButtonClick() },
                ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter             = painterResource(R.drawable.a_arrow_back_24),
                contentDescription  = stringResource(id = R.string.nazad),
                modifier            = Modifier.size(24.dp),
                tint               = colorResource(id = R.color.textLightGreenColor)
            )
        }

        Box(
            modifier            = Modifier.weight(1f).fillMaxHeight(),
            contentAlignment    = Alignment.Center
        ) {
            // ProfileHeaderToolbarContent returns a composable lambda, and the trailing () invokes
            // it right here. The shimmer keeps at least 150dp × 22dp while loading.
            ShimmeredItem(
                shimmered = isLoading.value,
                modifier 		= Modifier
                    .defaultMinSize(minWidth = 150.dp)
                    .height(22.dp)
                    .align(Alignment.Center),
                content = { ProfileHeaderToolbarContent(profileIcon = flag, profileName = name, profileAge = age, welcomeText = city)() }
            )
        }

        // The owner's settings action uses a plain ripple-free click. A visitor's report action
        // goes through debounceClickable instead.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(shape = roundedShape())
                .let { base ->
                    if (isCurrentUser(user))
                        base.noRippleClickable(
                            onClick = { onRightButtonClick() },
                        )
                    else
                        base.debounceClickable(
                            onClick = { onRightButtonClick() },
                        )
                },
            contentAlignment = Alignment.Center,
        ) {
            // Color.Unspecified leaves the settings drawable's own colors untouched. The report
            // icon is tinted with the orange color resource.
            val tinted = isCurrentUser(user)
            Icon(
                painter             = painterResource(id = if (tinted) R.drawable.a_icon_user_settings else R.drawable.ic_report_24),
                contentDescription  = stringResource(id = R.string.nazad),
                tint                = if (tinted) Color.Unspecified else colorResource(id = R.color.ometvOrangeColor),
                modifier            = Modifier.size(24.dp),
            )
        }
    }
}

// ── Телефон ───────────────────────────────────────────────────────

@Composable
fun ProfilePhoneVariant(
    state: UserProfileViewModelState,
    bgShapeType: BackgroundShapeType,
    withProgress: Boolean,
    onEvent: (ScreenEvent) -> Unit,
) {
    // Phone layout, top to bottom: top inset spacer, toolbar, an 88dp row with the avatar beside
    // ControlBox, then the @login line.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        TopInsetSpacer(Modifier.fillMaxWidth())
        val user = state.user
        // The right toolbar button emits SettingsClicked on the owner's profile and ReportClicked
        // otherwise, using the same isCurrentUser check the toolbar uses to choose its icon.
        ProfileHeaderToolbar(
            user = user, isOwnProfile = withProgress, modifier = Modifier.fillMaxWidth(),
            onLeftButtonClick = { onEvent(ScreenEvent.BackClicked) },
            onRightButtonClick = { onEvent(if (isCurrentUser(user)) ScreenEvent.SettingsClicked else ScreenEvent.ReportClicked) },
        )

        Row(
            modifier            = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .height(88.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // only the owner's avatar is clickable
            val onAvatarClick: (() -> Unit)? = if (user.data.id == safeId(SocialNetworkCurrentUser)) {
                { onEvent(ScreenEvent.AvatarClicked) }
            } else null

            // When onAvatarClick is null, the avatar gets no click action at all, not an empty
            // one. The border follows withProgress.
            AvatarComposeView(
                user = user,
                showBorder = withProgress,
                size = 88.dp,
                bgShapeType = BackgroundShapeType.ROUNDED_ALL,
                onClick         = onAvatarClick,
            )

            Spacer(modifier = Modifier.width(8.dp))

            ControlBox(
                state       = state,
                withProgress= withProgress,
                onClick     = onEvent
            )
            if (!isTabletCompose()) Spacer(modifier = Modifier.height(8.dp))
        }

        // A blank or null alias falls back to the user id. For example, an alias of " " is blank,
        // so the id is shown after the @ instead.
        val login = user.data.alias?.takeIf { it.isNotBlank() } ?: user.data.id
        Text(
            modifier = Modifier
                .padding(start = 8.dp, bottom = 8.dp)
                .noRippleClickable(
                    onClick = { onEvent(ScreenEvent.LoginClicked) }),
            text = "@$login",
            style = Typography.ptSansW400S12Black.copy(
                color = colorResource(id = R.color.textLightGreenColor),
            ),
        )
    }
}

// ── Планшет ───────────────────────────────────────────────────────

@Composable
fun ProfileTabletVariant(
    state: UserProfileViewModelState,
    bgShapeType: BackgroundShapeType,
    withProgress: Boolean,
    onEvent: (ScreenEvent) -> Unit,
) {
    // BoxWithConstraints gives the tablet content access to the incoming size constraints. The
    // onAction cast assumes every action emitted by ProfileTabletVariantContent is a ScreenEvent;
    // any other type would throw ClassCastException at the click.
    BoxWithConstraints {
        ProfileTabletVariantContent(
            headerState = state,
            cornerStyle = bgShapeType,
            isOwnProfile = withProgress,
            onAction = { onEvent(it as ScreenEvent) }
        )
    }
}

@Composable
fun UserProfileHeader(
    state: UserProfileViewModelState,
    bgShapeType: BackgroundShapeType,
    withProgress: Boolean,
    onEvent: (ScreenEvent) -> Unit,
) {
    // Same wrapping as ProfileTabletVariant, but it delegates to UserProfileHeaderContent. The
    // same rule holds: every emitted action must be a ScreenEvent, or the cast throws.
    BoxWithConstraints {
        UserProfileHeaderContent(
            headerState = state,
            cornerStyle = bgShapeType,
            isOwnProfile = withProgress,
            onAction = { onEvent(it as ScreenEvent) }
        )
    }
}
