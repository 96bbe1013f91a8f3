/*
 * Draws a 16 dp icon at the top of a column with a 1 dp gap below it. The icon is stretched
 * vertically by the current value of a float state, which makes it pulse.
 */
package app.ui.compose

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

private class PulseIconButtonContent(
    private val iconRes: Int,
    private val pulseState: State<Float>,
    private val tint: Color,
) {
    /**
     * Takes the scope of an enclosing BoxWithConstraints as its argument.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        with(LocalDensity.current) { scope.maxWidth.toPx() }
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .graphicsLayer {
                        // The state is read inside the graphicsLayer block, so each new pulse
                        // value only redraws the layer instead of recomposing; 1.0 gives full
                        // height and 0.5 gives half.
                        scaleY = pulseState.value
                    },
                tint = tint,
            )
            Spacer(Modifier.height(1.dp))
        }
    }

}
