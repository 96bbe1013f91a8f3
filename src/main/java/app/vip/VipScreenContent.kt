package app.vip

import androidx.compose.runtime.Composable
import theme.AppTheme

// Screen content of the VIP fragment; the themed variant wraps the plain one.
@Composable
internal fun VipScreenContent(selector: Int, fragment: VipDialogFragment) {
    // Selector 0 renders without a theme; any other value wraps the same content in omeTvTheme.
    when (selector) {
        0 -> VipFragmentCompose(fragment.viewModel)
        else -> AppTheme {
            VipFragmentCompose(fragment.viewModel)
        }
    }
}
