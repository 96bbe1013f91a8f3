package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape

/** The shimmer band of placeholders, as a `composed` factory (see [shimmerEffect2]). */
object ShimmerModifiers {
    val shimmer: @Composable Modifier.() -> Modifier = { shimmerEffect2() }
}

/** The 44 dp tool-bar icon buttons are round. */
@Composable
fun toolBarButtonShape(): Shape = CircleShape

/** A click without the ripple; the caller's clip shape is the only feedback area. */
fun Modifier.noRippleClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = onClick,
    )
}

/** Taps closer than this to the last accepted one are dropped (double taps would push twice). */
const val CLICK_DEBOUNCE_MILLIS = 500L

/** A no-ripple click that accepts at most one tap per [CLICK_DEBOUNCE_MILLIS]. */
fun Modifier.debounceClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    val lastClick = remember { longArrayOf(0L) }
    noRippleClickable(enabled) {
        val now = System.currentTimeMillis()
        if (now - lastClick[0] >= CLICK_DEBOUNCE_MILLIS) {
            lastClick[0] = now
            onClick()
        }
    }
}

/** Back leaves the screen at once, like the header's back button. */
fun Modifier.backButtonClickable(enabled: Boolean, onClick: () -> Unit): Modifier =
    noRippleClickable(enabled, onClick)

/** Report opens a dialog, so repeated taps are debounced, like the header's report button. */
fun Modifier.reportButtonClickable(enabled: Boolean, onClick: () -> Unit): Modifier =
    debounceClickable(enabled, onClick)

/** The grid placeholder reads the same state as the shimmer column. */
typealias ShimmerItemState = ShimmerColumnState

/** Taps in the profile header that the profile screen turns into navigation or requests. */
abstract class ScreenEvent {
    companion object {
        val EditClicked: ScreenEvent get() = EditState.INSTANCE
        val AvatarClicked: ScreenEvent get() = AvatarState.INSTANCE
        val BackClicked: ScreenEvent get() = BackState.INSTANCE
        val BACK_ICON_TOUCH: ScreenEvent get() = BackState.INSTANCE
        val SettingsClicked: ScreenEvent get() = SettingsEvent.INSTANCE
        val ReportClicked: ScreenEvent get() = ReportEvent.INSTANCE
        val REPORT_USER_CLICK: ScreenEvent get() = ReportEvent.INSTANCE
        val MessageClicked: ScreenEvent get() = SendMessageEvent.INSTANCE
        val FollowClicked: ScreenEvent get() = ToggleFollowEvent.INSTANCE
        val FavoriteClicked: ScreenEvent get() = ToggleFavoriteEvent.INSTANCE
        val VipClicked: ScreenEvent get() = ToggleVipEvent.INSTANCE
        val ShareProfileClicked: ScreenEvent get() = ShareEvent.INSTANCE
        val SubscribersClicked: ScreenEvent get() = FollowersEvent.INSTANCE
        val FriendsClicked: ScreenEvent get() = FriendsEvent.INSTANCE
        // Taps the profile screen has no action for.
        val LoginClicked: ScreenEvent = HeaderTap("login")
        val MUTE_BUTTON_CLICK: ScreenEvent = HeaderTap("mute")
        val UNMUTE_BUTTON_CLICK: ScreenEvent = HeaderTap("unmute")
        val UNBLOCK_BUTTON_CLICK: ScreenEvent = HeaderTap("unblock")
        val BLOCK_USER_CLICK: ScreenEvent = HeaderTap("block")
        fun CopyUserIdClicked(text: String): ScreenEvent = HeaderTap("copy", text)
    }
}

/** A header tap without its own event class. */
class HeaderTap(val action: String, val text: String? = null) : ScreenEvent()

/** Taps in the header that act on the own profile (edit, avatar) or leave it (back). */
abstract class ProfileAction : ScreenEvent()

/** What the shimmer photo grid reports: progress changes and the "upload photo" tile. */
abstract class ProgressEvent
