/*
 * Draws a 44dp-high white top bar that is clipped to the shape given by BackgroundShapeType. The
 * bar has a back arrow on the start side that calls onBackClick without a ripple, and an
 * uppercased title that fills the remaining width. An empty 44dp box at the end mirrors the icon
 * slot.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import chat.ometv.dating.R
import theme.Typography
import shape.BackgroundShapeType

@Composable
fun ActionBarCompose(
    titleText: String,
    shape: BackgroundShapeType,
    onBackClick: () -> Unit
) {
    // The converted shape shadows the parameter and is used for both the clip and the background,
    // so the white fill and the clipped content share one outline.
    val shape = shape.toShape()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .clip(shape)
            .background(
                color = colorResource(id = R.color.whiteColor),
                shape = shape
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        StartInsetSpacer()
        // A Color.Unspecified tint draws the drawable in its own colours. The 44dp size sets the
        // tap area, and the clip to roundedShape bounds that area.
        Icon(
            painter = painterResource(id = R.drawable.a_arrow_back),
            contentDescription = "Back button",
            modifier = Modifier
                    .size(44.dp)
                    .clip(roundedShape())
                    .noRippleClickable { onBackClick() },
            tint = Color.Unspecified,
        )

        Spacer(modifier = Modifier.width(10.dp))
        // weight(1F) gives the text all width left between the fixed slots, and TextAlign.Center
        // centres the title within that width.
        Text(
            text = "${titleText.uppercase()}",
            style = Typography.ptSansW700S16Black
                .copy(textAlign = TextAlign.Center),
            modifier = Modifier
                .weight(1F),
        )
        // Reserves 44dp at the end, the same size as the back icon, so the title does not stretch
        // into the space opposite the arrow.
        Box(Modifier.size(44.dp)) {

        }
        EndInsetSpacer()

    }
}
