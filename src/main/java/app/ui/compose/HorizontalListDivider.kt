/*
 * Draws a full-width 1dp horizontal divider as a white strip with a dividerColor line inside it.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import chat.ometv.dating.R

@Composable
fun HorizontalListDivider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(colorResource(R.color.whiteColor))
    ) {
        // Padding comes before background, so the colored line is drawn 8dp in from each side and
        // the outer white shows at both ends.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 8.dp)
                .background(colorResource(R.color.dividerColor))
        )
    }
}
