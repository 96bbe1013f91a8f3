/*
 * Renders a 40dp-high rounded toggle button whose icon, tint, background and outline follow a
 * local isActive flag, and plays a scale pulse each time that flag changes. The flag starts from
 * enabled, is reset whenever enabled changes, and flips on each accepted click before onClick
 * runs. One animated scale value both sizes the icon and gates further clicks.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.ColorPalette

@Composable
fun PulseIconButton(
    @DrawableRes activeStyle: Int = -1,
    @DrawableRes inactiveStyle: Int = -1,
    containerColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
    borderColor: Color = Color.White,
    pressedColor: Color = ColorPalette.colorSwatch68,
    enabled: Boolean = false,
    modifier: Modifier = Modifier.width(40.dp),
    onClick: () -> Unit

) {
    val isActive = remember {
        mutableStateOf(enabled)
    }
    // Keyed on enabled, so a new value from the caller overrides local toggles, while
    // recompositions with the same value keep them.
    LaunchedEffect(enabled) {
        isActive.value = enabled
    }
    val style = if (isActive.value) {
        inactiveStyle
    } else {
        activeStyle
    }
    val color = if (isActive.value) {
        contentColor
    } else {
        containerColor
    }
    val defaultBorderColor = if (isActive.value) {
        pressedColor
    } else {
        borderColor
    }

    // The 1dp outline uses these fixed palette colours; borderColor and pressedColor feed the
    // background instead.
    val activeBorderColor = ColorPalette.colorSwatch61
    val inactiveBorderColor = ColorPalette.colorSwatch65.copy(alpha = 0.5f)
    val borderColorAnimated by
    animateColorAsState(if (isActive.value) defaultBorderColor else defaultBorderColor)

    val coroutineScope = rememberCoroutineScope()

    // scaling animation
    val scale by animateFloatAsState(
        targetValue = if (isActive.value) 1f else 0.9999f,
        animationSpec = keyframes(PulseKeyframesConfig)
    )

    // clicks are only accepted while no pulse is running
    val scaleState = remember {
        // Each toggle moves the target between 1f and 0.9999f, restarting the keyframe pulse;
        // scale climbs to 1.2, so this flag stays false until it falls back to 1. derivedStateOf
        // recomposes readers only when the flag flips, not every frame.
        derivedStateOf {
            scale <= 1f
        }
    }

    BoxWithConstraints(
        modifier = modifier
                .height(40.dp)
                .clip(roundedShape())
                .background(
                    color = borderColorAnimated,
                    shape = roundedShape()
                )
                .border(
                    1.dp,
                    if (isActive.value) {
                        activeBorderColor
                    } else {
                        inactiveBorderColor
                    },
                    shape = roundedShape()
                )
                .noRippleClickable(scaleState.value) {
            // Nothing here writes back to enabled, so the next change of enabled replaces this
            // toggled value.
            isActive.value = !isActive.value
            onClick()
        },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(style),
            contentDescription = null,
            modifier = Modifier.scale(scale),
            tint = color
        )
    }
}
