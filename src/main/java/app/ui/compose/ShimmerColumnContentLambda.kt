/*
 * Renders a shimmer column for a ShimmerColumnXML. Case 0 collects its shimmer state and shows the
 * column while a progress flag is on; any other case wraps a case-0 instance in AppTheme. invoke
 * builds a composable lambda, casts it to a (Composer, Int) function and calls it with the
 * incoming composer and index.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import app.ui.lambda.ViewModelEventLambda
import app.util.compose.ComposeUtils
import com.valrebex.ui.compose.components.ShimmerColumnXML
import theme.AppTheme

class ShimmerColumnContentLambda(
    private val shimmerColumn: ShimmerColumnXML,
    private val caseIndex: Int,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(innerComposer: Composer, innerIndex: Int) {
        val content: @Composable () -> Unit = {
        when (caseIndex) {
            0 -> {
                val state =
                    shimmerColumn.shimmerState.collectAsState()
                val value = state.value
                // The flag comes from rememberMaybeProgress with a 700 ms minDurationMillis rather
                // than straight from the state.
                val inProgress =
                    rememberMaybeProgress(value.inProgress, minDurationMillis = 700L)
                // Keyed on the flag, so ProgressChangeEffect runs again each time it flips.
                LaunchedEffect(inProgress.value) {
                    ProgressChangeEffect(shimmerColumn, inProgress)
                }
                if (inProgress.value) {
                    ComposeUtils.shimmerColumn(value,
                        ViewModelEventLambda(shimmerColumn, 4))
                }
            }

            // Outer content: wraps the inner content in the app theme
            else -> AppTheme {
                ShimmerColumnContentLambda(shimmerColumn, 0)(currentComposer, innerIndex)
            }
        }
        }
        (content as (Composer, Int) -> Unit)(innerComposer, innerIndex)
    }
}
