/*
 * Supplies a composable, run inside an animated-visibility scope, whose whole content is one fixed
 * 16 dp vertical gap with no animation of its own.
 */
package app.profile.postpopulate

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val AnimatedSpacerLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
}
