package compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.compose.BlurredShadowDrawer

/** Blurred shadow drawn over the content, inside a box with the given corner radius. */
fun Modifier.innerShadow(color: Color, cornerRadius: Dp, blurRadius: Dp): Modifier =
    drawWithContent(BlurredShadowDrawer(color, cornerRadius, blurRadius, 0.dp, 0.dp, 0.dp))
