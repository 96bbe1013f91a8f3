package app.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme.Typography

/**
 * Shows one of several small profile header pieces, selected by [kind];
 * for kind 1 the [index] is shown as text.
 */
class ComponentLambda(
    val index: Int,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // Any kind other than 0, 1 or 2 shows StartInsetSpacer; index is read only for kind 1.
        when (kind) {
            0 -> HorizontalListDivider()
            1 -> Text(index.toString(), style = Typography.ptSansW700S16Black)
            2 -> EndInsetSpacer()
            else -> StartInsetSpacer()
        }
    }
}
