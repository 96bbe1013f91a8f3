/*
 * Draws a small animated toggle made of three layers inside a fixed-size box: an outlined track, a
 * fill bar whose width animates, and a clickable thumb pinned to the bar's end. The selected
 * parameter is copied into local state by an effect, and both the colours and the width animate
 * toward targets read from that state. A click only reports the negated value to onToggle and
 * never changes the local state itself, so the switch moves only after the caller passes a new
 * selected value.
 */
package app.ui.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.ui.res.colorResource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import chat.ometv.dating.R

/**
 * The 34 by 20 dp switch: a transparent box with 14 dp corners around [LoginSwitchBox].
 * selected is the checked state and onToggle the onCheckedChange callback.
 */
@Composable
fun LoginSwitch(selected: Boolean, onToggle: (Boolean) -> Unit) {
    BoxWithConstraints(
        Modifier.size(34.dp, 20.dp).graphicsLayer {}.background(Color.Transparent, RoundedCornerShape(14.dp)),
    ) {
        // The same green resource is passed as both the active colour and the fill colour, so a
        // selected switch has an outline and a fill of one colour. The inactive colour is a fixed
        // grey.
        LoginSwitchBox(colorResource(R.color.textLightGreenColor), Color(0xFFAFAFAF), selected, colorResource(R.color.textLightGreenColor), onToggle)
    }
}

/**
 * Must run inside a BoxWithConstraints, because the selected width comes from that scope's
 * maxWidth and the track and bar use its align. Inside LoginSwitch that maxWidth is 34 dp.
 */
@Composable
fun BoxWithConstraintsScope.LoginSwitchBox(
    activeColor: Color,
    inactiveColor: Color,
    selected: Boolean,
    backgroundColor: Color,
    onToggle: (Boolean) -> Unit,
) {
        val boxWithConstraintsScope = this
        // The local state starts false and is set by the effect below only after the first
        // composition. A switch first shown as selected therefore animates in from the off
        // position.
        val check = remember { androidx.compose.runtime.mutableStateOf(false) }
        val lineColor by animateColorAsState(targetValue = if (isSelected(check)) activeColor else inactiveColor)
        // Keyed on selected, so the effect runs again only when the parameter value changes.
        LaunchedEffect(selected) {
            check.value = selected
        }
        // The off width equals the 20 dp thumb size. With maxWidth 34 dp, selecting the switch
        // widens the bar from 20 to 34 dp, so the end-aligned thumb slides its left edge from 0 to
        // 14 dp.
        val containerWidth by animateDpAsState(targetValue = if (isSelected(check)) boxWithConstraintsScope.maxWidth else 20.dp)
        // The track is full width and 14 dp tall, centred vertically in the 20 dp box, with a 1 dp
        // outline in the animated line colour.
        Box(
            modifier = with(boxWithConstraintsScope) {
                Modifier
                    .fillMaxWidth()
                    .height(14.dp)
                    .align(Alignment.Center)
            }
                .border(1.dp, lineColor, RoundedCornerShape(7.dp)),
        ) {}
        // The fill bar starts at the left edge, takes the animated width, and is inset by 1 dp on
        // each side so it sits inside the track's outline.
        Box(
            modifier = with(boxWithConstraintsScope) {
                Modifier
                    .height(14.dp)
                    .align(Alignment.CenterStart)
            }
                .width(containerWidth)
                .padding(start = 1.dp, end = 1.dp)
                .graphicsLayer {
                    this.transformOrigin = TransformOrigin(0.5f, 0.5f)
                    scaleX = 1.0f
                    scaleY = 1.0f
                    rotationZ = 0.0f
                }
                .background(backgroundColor, RoundedCornerShape(7.dp)),
        )
        // Remembered so the same source survives recomposition; with indication null, a tap shows
        // no visual press feedback.
        val interactionSource = remember { MutableInteractionSource() }
        // The click target has the same animated width as the fill bar, so the tappable area grows
        // as the switch turns on. The handler reads the local state at click time and passes its
        // negation.
        Box(
            modifier = Modifier
                .height(20.dp)
                .width(containerWidth)
                .graphicsLayer {}
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onToggle(!isSelected(check)) },
                ),
            contentAlignment = Alignment.CenterEnd,
        ) {
            // The thumb is a 19 dp circle in the line colour, drawn beneath a 20 dp icon that
            // keeps its own colours because its tint is Unspecified.
            Box(modifier = Modifier.size(20.dp), contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier
                        .size(19.dp)
                        .background(lineColor, CircleShape),
                )
                Icon(
                    painter = painterResource(R.drawable.empty_thumb),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = Color.Unspecified,
                )
            }
        }
}

/**
 * Reading the value during composition subscribes the caller to the state, so a change from the
 * effect triggers recomposition.
 */
private fun isSelected(state: MutableState<Boolean>): Boolean = state.value
