/*
 * Draws a green button, 80dp tall, with centered white text that responds to taps only while
 * enabled. When disabled, click handling is dropped and a half-transparent white layer is stacked
 * over the label inside the same rounded box.
 */
package app.ui.sexselect

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chat.ometv.dating.R
import theme.Typography

@androidx.compose.runtime.Composable
fun StateButton(
    text: String,
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(4.dp)

    // Clipping comes before clickable so the bounded ripple stays inside the 4dp rounded corners.
    // When disabled, the caller's modifier passes through unchanged, so taps do nothing and no
    // ripple shows.
    val modifierClick = if (enabled) {
        modifier
            .clip(shape)
            .clickable(
                remember { MutableInteractionSource() },
               ripple(bounded = true),
               onClick = onClick
            )
    } else modifier

    // Background and height are chained after the click modifiers in both branches, so enabled and
    // disabled buttons share the same color, shape and 80dp height.
    val modifierBg = modifierClick
        .background(
            colorResource(id = R.color.textLightGreenColor),
            shape
        )
        .height(80.dp)

    Box(
        modifier = modifierBg,
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 22.sp,
           fontWeight = FontWeight(700),
            fontFamily = Typography.fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 28.sp
        )
        // Translucent overlay that dims the button while it is disabled
        if (!enabled){
            // fillMaxSize stretches the overlay across the whole 80dp box, and reusing the shape
            // keeps its corners matched to the button's background.
            Box(modifier = Modifier
                .background(colorResource(id = R.color.halfAlphaWhiteColor), shape)
                .fillMaxSize()
            )
        }
    }
}
