/*
 * Renders a white chat message bubble with its text and a time label, using one of three layouts.
 * MessageTimedText picks the bubble shape from isMonologueStart and isCurrentUser and caps the
 * width from setWidth. It then hands the same MessageModelUI to TimedBelowText, TimeSideText or
 * TimeInlineText. Each layout shows raw.content in styleText and ends with TimeLabel, passing
 * isRead as the negation of raw.new. TimeLabel adds a read or unread icon only for the current
 * user's messages.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import chat.ometv.dating.R
import com.jalneto.socialNetwork.messages.conversation.MessageModelUI
import com.utils.extensions.toDp
import theme.ColorPalette
import theme.Typography

@Composable
fun MessageTimedText(
    state: MessageModelUI,
    modifier: Modifier,
) {
    // The first bubble of a monologue gets a sharp top corner on the sender's side
    val shape =
        if (state.isMonologueStart) {
             // For the current user's own message the sharp corner is top-end, and for the other
             // party's message it is top-start; the other three corners keep 8dp.
             if (state.isCurrentUser) {
                 RoundedCornerShape(
                     topStart = 8.dp,
                     topEnd = 0.dp,
                     bottomEnd = 8.dp,
                     bottomStart = 8.dp
                 )
             } else {
                 RoundedCornerShape(
                     topStart = 0.dp,
                     topEnd = 8.dp,
                     bottomEnd = 8.dp,
                     bottomStart = 8.dp
                 )
             }
        } else {
            // Messages after the first of a monologue get 8dp on all four corners.
            RoundedCornerShape(
                topStart = 8.dp,
                topEnd = 8.dp,
                bottomEnd = 8.dp,
                bottomStart = 8.dp
            )
        }

    Box(
        modifier = modifier
            .background(Color.White, shape = shape
            )
            .widthIn(
                max = state.setWidth.toInt().toDp.dp,
            )
    ) {
        // isTextBelow is checked first, so when both flags are true the time goes below the text.
        // shouldAddPadding selects the side layout only when isTextBelow is false, and the inline
        // layout is the fallback.
        if (state.isTextBelow) {
            TimedBelowText(
                state = state,
            )
        } else if (state.shouldAddPadding) {
            TimeSideText(
                state = state,
            )
        } else {
            TimeInlineText(
                state = state,
            )
        }
    }
}

@Composable
fun TimeInlineText(state: MessageModelUI) {
    // Both children share one Box, with the text pinned top-end and the label bottom-end, so they
    // are placed in the same area rather than side by side.
    Box(
        modifier = Modifier.padding(8.dp),
    ) {
        Text(
            modifier = Modifier.align(Alignment.TopEnd),
            text = state.raw.content,
            style = state.styleText,
        )
        TimeLabel(
            time = state.timeHour,
            isCurrentUser = state.isCurrentUser,
            modifier = Modifier.align(Alignment.BottomEnd),
            isRead = !state.raw.new,
        )
    }
}

@Composable
fun TimeLabel(time: String, isCurrentUser: Boolean, isRead: Boolean = false, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This 8dp gap always comes before the time, which keeps it apart from the message text in
        // the side layout.
        Spacer(Modifier.width(8.dp))
        Text(
            modifier = Modifier,
            text = time,
            style = Typography.ptSansW400S12Black.copy(color = ColorPalette.colorSwatch63.copy(.5f))
        )

        // Only the current user's messages get a status icon, and isRead chooses between the read
        // and unread drawables.
        if (isCurrentUser) {
            val iconRes = if (isRead) R.drawable.ic_message_read_no_padding else R.drawable.ic_unread_message
            Spacer(
                modifier = Modifier.Companion.width(4.dp)
            )
            Icon(
                painter = painterResource(iconRes),
                contentDescription = "",
                modifier = Modifier.Companion.size(16.dp),
                tint = colorResource(R.color.textLightGreenColor)
            )
        }
    }
}

@Composable
fun TimeSideText(state: MessageModelUI) {
    // Text and time sit in one row; the label is aligned to the row's bottom so it lines up with
    // the end of the text.
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            modifier = Modifier,
            text = state.raw.content,
            style = state.styleText,
        )
        TimeLabel(
            time = state.timeHour,
            isCurrentUser = state.isCurrentUser,
            isRead = !state.raw.new,
            modifier = Modifier.Companion.align(Alignment.Bottom)
        )
    }
}

@Composable
fun TimedBelowText(state: MessageModelUI) {
    // The text comes first, then a 4dp gap, then the label pushed to the column's end edge.
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            modifier = Modifier,
            text = state.raw.content,
            style = state.styleText,
        )
        Spacer(Modifier.height(4.dp))
        // The unnamed time and modifier arguments bind by position, so they must stay first and
        // fourth to match TimeLabel's parameter order.
        TimeLabel(
            state.timeHour,
            isCurrentUser = state.isCurrentUser,
            isRead = !state.raw.new,
            Modifier.align(Alignment.End),
        )
    }
}
