/*
 * Draws a 1dp light grey line across the full width of the enclosing box, pinned to its bottom
 * edge, as content of an animated visibility block.
 */
package app.selectcountry

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun AnimatedVisibilityScope.DividerAnimatedContent(boxScope: BoxScope) {
    // The receiver here is the animation scope, so the BoxScope is passed in explicitly to make
    // align available.
    boxScope.run {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(1.dp)
                .background(Color(0xFFEDEDED))
        )
    }
}
