/*
 * Content for an animated-visibility region that shows SexSelectPage with a plain Modifier and
 * hands it the shared state and event callback.
 */
package app.profile.postpopulate

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.sexselect.SexSelectPage

class VisibleContent(
    private val viewModel: PostPopulateProfileState,
    private val content: (PostPopulateEvent) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        SexSelectPage(
            modifier = Modifier,
            viewModel = viewModel,
            content = content,
        )
    }
}
