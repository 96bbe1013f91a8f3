/*
 * Builds two 44 dp toolbar buttons, back and report, each a clipped Box with a centred 24 dp icon
 * and a localized content description. Both use toolBarButtonShape and differ only in their click
 * modifier, icon, description and tint. Each button wraps onClick in a lambda remembered with
 * onClick as the key, so recomposition creates a new wrapper only when a different onClick
 * instance arrives.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import chat.ometv.dating.R
import theme.ColorPalette

@Composable
internal fun BackToolBarButton(
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(toolBarButtonShape())
            .backButtonClickable(
                enabled,
                remember(onClick) { { onClick() } }
            ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.a_arrow_back_24),
            contentDescription = stringResource(R.string.nazad),
            modifier = Modifier.size(24.dp),
            tint = colorResource(R.color.textLightGreenColor)
        )
    }
}

@Composable
internal fun ReportToolBarButton(
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(toolBarButtonShape())
            .reportButtonClickable(
                enabled,
                remember(onClick) { { onClick() } }
            ),
        contentAlignment = Alignment.Center
    ) {
        // Unlike the back arrow, which takes its tint from a colour resource, this icon takes its
        // tint from ColorPalette.
        Icon(
            painter = painterResource(R.drawable.ic_report_24),
            contentDescription = stringResource(R.string.pozhalovatsia),
            modifier = Modifier.size(24.dp),
            tint = ColorPalette.colorSwatch67
        )
    }
}
