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
import androidx.compose.runtime.Composer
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
 * Content of a BoxWithConstraints that draws the switch: a bordered track, a fill that grows to
 * the full width when selected, and a 20dp thumb at the right end of the fill.
 */
class LoginSwitchBoxLambda(
    val activeColor: Color,
    val inactiveColor: Color,
    val selected: Boolean,
    val changedFlags: Int,
    val backgroundColor: Color,
    val onToggle: (Boolean) -> Unit,
) : kotlin.Function3<BoxWithConstraintsScope, Composer, Int, kotlin.Unit> {
    override fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope, composer: Composer, mask: Int) {
        var mask = mask
        // If the caller gave no change info for the scope, ask the composer: 0x4 means changed,
        // 0x2 means unchanged.
        if ((mask and 0xe) == 0) {
            mask = mask or (if (composer.changed(boxWithConstraintsScope)) 0x4 else 0x2)
        }
        // Skip only when every checked input is known to be unchanged and the composer allows
        // skipping.
        if ((mask and 0x5b) == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
            return@invoke
        }
        // Local copy of the selection. It starts false, so a switch that is first shown selected
        // animates in from the off state once the effect below runs.
        val check = remember { androidx.compose.runtime.mutableStateOf(false) }
        val lineColor by animateColorAsState(targetValue = if (isSelected(check)) activeColor else inactiveColor)
        // Keyed on selected, so the copy is only rewritten when the incoming value changes.
        LaunchedEffect(selected) {
            check.value = selected
        }
        // Selected: the fill spans maxWidth. Otherwise it is 20dp, the thumb's width, so the thumb
        // stays at the start.
        val containerWidth by animateDpAsState(targetValue = if (isSelected(check)) boxWithConstraintsScope.maxWidth else 20.dp)
        Box(
            modifier = with(boxWithConstraintsScope) {
                Modifier
                    .fillMaxWidth()
                    .height(14.dp)
                    .align(Alignment.Center)
            }
                .border(1.dp, lineColor, RoundedCornerShape(7.dp)),
        ) {}
        Box(
            modifier = with(boxWithConstraintsScope) {
                Modifier
                    .height(14.dp)
                    .align(Alignment.CenterStart)
            }
                .width(containerWidth)
                .padding(start = 1.dp, end = 1.dp)
                .graphicsLayer {
                    // Identity transform: the layer changes nothing visually.
                    this.transformOrigin = TransformOrigin(0.5f, 0.5f)
                    scaleX = 1.0f
                    scaleY = 1.0f
                    rotationZ = 0.0f
                }
                .background(backgroundColor, RoundedCornerShape(7.dp)),
        )
        // Remembered so clicks keep the same source across recompositions. With indication null,
        // no ripple is drawn.
        val interactionSource = remember { MutableInteractionSource() }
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
            // Thumb: a 19dp circle in the line color, 1dp smaller than the icon drawn over it.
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

    companion object {
        @JvmStatic
        fun isSelected(state: MutableState<Boolean>): Boolean = state.value
    }

}
