/*
 * Renders one pager page chosen by its index, passing each page the shared state and event
 * callback. Page 0 is NamePage, page 1 SetEmailPage, and every other index VerificationPage. Only
 * the name page gets a graphics layer, built by PagerAlphaLayer from the pager state and that
 * page's index.
 */
package app.profile.postpopulate

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.ui.sexselect.NamePage
import app.ui.sexselect.SetEmailPage
import app.ui.sexselect.VerificationPage

class PagerContent(
    private val pagerState: PagerState,
    private val viewModel: PostPopulateProfileState,
    private val onAction: (PostPopulateEvent) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: PagerScope,
        page: Int,
    ) {
        // Any index above 1, such as 2 or 5, falls through to the verification page.
        when(page) {
            0 -> NamePage(
                modifier = Modifier.graphicsLayer(
                    PagerAlphaLayer(
                        pagerState,
                        page
                    )
                ),
                state = viewModel,
                onEvent = onAction,
            )
            // The email and verification pages get a plain Modifier, so no layer is applied to
            // them.
            1 -> SetEmailPage(
                modifier = Modifier,
                state = viewModel,
                onEvent = onAction
            )
            else -> VerificationPage(
                modifier = Modifier,
                state = viewModel,
                onEvent = onAction,
            )
        }
    }

}
