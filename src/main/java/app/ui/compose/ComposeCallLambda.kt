/*
 * Wraps TimeLabel as a composable callable. Each invoke passes the stored text, both flags and the
 * modifier straight through.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Re-runs TimeLabel with the captured arguments on recomposition.
class ComposeCallLambda(
    val text: String,
    val flagOne: Boolean,
    val flagTwo: Boolean,
    val modifier: Modifier,
    val changedFlags: Int,
    val defaultMask: Int,
) {
    @Composable
    operator fun invoke() {
        TimeLabel(text = text, flagOne, flagTwo, modifier)
    }
}
