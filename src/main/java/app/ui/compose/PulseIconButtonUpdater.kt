/*
 * Forwards every parameter unchanged to PulseIconButton without defaults, so callers must supply
 * each value.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun PulseIconButtonUpdater(
    activeStyle: Int,
    inactiveStyle: Int,
    containerColor: Color,
    contentColor: Color,
    borderColor: Color,
    pressedColor: Color,
    enabled: Boolean,
    modifier: Modifier,
    onClick: Function0<Unit>
) {
    // Named arguments keep the two Int drawable ids and four Color values from being swapped by
    // position.
    PulseIconButton(
        activeStyle = activeStyle,
        inactiveStyle = inactiveStyle,
        containerColor = containerColor,
        contentColor = contentColor,
        borderColor = borderColor,
        pressedColor = pressedColor,
        enabled = enabled,
        modifier = modifier,
        onClick = onClick
    )
}
