/*
 * Lays out the tablet profile header inside a width-constrained box. It derives a column count
 * from the available width and uses it to size a photo row. That row holds the avatar beside a
 * column with the header toolbar and the control box. Each interaction from the avatar, toolbar
 * results or control box is forwarded to the single onAction callback as a ScreenEvent.
 */
package app.ui.compose

import shape.BackgroundShapeType
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.evneren.GlobalConstants
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.safeId
import com.utils.extensions.spanCount

@Composable
fun BoxWithConstraintsScope.ProfileTabletVariantContent(
    headerState: UserProfileState,
    cornerStyle: BackgroundShapeType,
    isOwnProfile: Boolean,
    onAction: EventCallback
) {
    // The width the enclosing constraints allow, in dp; it drives both the column count and the
    // fallback photo size.
    val maxWidthWrapper = maxWidth

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {

        TopInsetSpacer(
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Column count for the available width
        val columns = spanCount(
            maxWidthWrapper.value.toInt()
        )

        // Calculate total spacing between items
        val totalSpacing = ((columns - 2) * GlobalConstants.ui.crossItemSpacing).dp
        // The total spacing is (columns - 2) times crossItemSpacing, so with fewer than two
        // columns it goes negative and is clamped to zero here; for example, if crossItemSpacing
        // were 8, 4 columns give 16.dp and 1 column gives -8.dp, which becomes 0.dp.
        val spacing = if (totalSpacing < 0.dp) 0.dp else totalSpacing

        // Calculate photo size
        val photoSize = if (headerState.photoCount == 0)
            (maxWidthWrapper - spacing) / columns
        else
            with(LocalDensity.current) { headerState.photoCount.toDp() }

        // The photo size is one column's share of the width: 800.dp wide, 4 columns and 16.dp
        // spacing give (800 - 16) / 4 = 196.dp. When photoCount is nonzero, that count is instead
        // read as pixels and converted to dp with the current density. The card is clipped and
        // filled with the same shape.
        Column(
            modifier = Modifier
                .clip(cornerStyle.toShape())
                .background(color = Color.White, shape = cornerStyle.toShape()),
            verticalArrangement = Arrangement.Top
        ) {

            // A fixed row height of photoSize makes the header column match the avatar's size.
            Row(
                modifier = Modifier.height(photoSize),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The avatar is clickable only when the shown user's id equals
                // SocialNetworkCurrentUser.safeId(), and a tap then sends BACK_ICON_TOUCH;
                // otherwise a null handler is passed.
                AvatarComposeView(
                    user = headerState.user,
                    showBorder = isOwnProfile,
                    size = photoSize,
                    bgShapeType = BackgroundShapeType.ROUNDED_START,
                    onClick = if (headerState.user.data.id == SocialNetworkCurrentUser.safeId()) {
                        { onAction(ScreenEvent.BACK_ICON_TOUCH) }
                    } else {
                        null
                    }
                )

                // weight(1f) gives this column all the row width left after the avatar.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top
                ) {

                    // Each toolbar result maps to one ScreenEvent, and the copy result carries its
                    // text into CopyUserIdClicked.
                    ProfileHeaderToolbar(
                        user = headerState.user,
                        showBorder = isOwnProfile,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, end = 12.dp),
                        onClick = {
                            onAction(ScreenEvent.BACK_ICON_TOUCH)
                        },
                        onResult = {
                            when (it) {
                                is ProfileHeaderToolbarResult.OnMuteClicked ->
                                    onAction(ScreenEvent.MUTE_BUTTON_CLICK)
                                is ProfileHeaderToolbarResult.OnUnmuteClicked ->
                                    onAction(ScreenEvent.UNMUTE_BUTTON_CLICK)
                                is ProfileHeaderToolbarResult.OnUnblockClicked ->
                                    onAction(ScreenEvent.UNBLOCK_BUTTON_CLICK)
                                is ProfileHeaderToolbarResult.OnBlockClicked ->
                                    onAction(ScreenEvent.BLOCK_USER_CLICK)
                                // Report and settings results are matched by equality, not with
                                // is.
                                ProfileHeaderToolbarResult.OnReportClicked ->
                                    onAction(ScreenEvent.REPORT_USER_CLICK)
                                is ProfileHeaderToolbarResult.OnCopyClicked ->
                                    onAction(ScreenEvent.CopyUserIdClicked(it.text))
                                ProfileHeaderToolbarResult.OnSettingsClicked ->
                                    onAction(ScreenEvent.SettingsClicked)
                            }
                        }
                    )

                    Spacer(Modifier.height(8.dp))

                    Box(
                        modifier = Modifier.padding(
                            start = 16.dp, end = 16.dp
                        )
                    ) {
                        // ControlBox gets the whole state and onAction unchanged, and withProgress
                        // follows isOwnProfile.
                        ControlBox(
                            state = headerState,
                            withProgress = isOwnProfile,
                            onClick = onAction
                        )
                    }
                }
            }
        }
    }
}
