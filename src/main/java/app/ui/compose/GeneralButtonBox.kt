/*
 * Draws the inside of a button that fills its constrained box, switching with an animation between
 * a centred spinner while progressState is true and a row with an optional icon and one line of
 * text otherwise. Only progressState triggers the switch. loading only picks the spinner colour,
 * iconRes only decides whether an icon appears, and showText only decides whether non-blank text
 * is drawn. The text colour always comes from textColor.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chat.ometv.dating.R
import theme.ColorPalette
import theme.Typography

@Composable
fun BoxWithConstraintsScope.GeneralButtonBox(
    label: String,
    progressState: State<Boolean>,
    loading: Boolean,
    iconRes: Int,
    text: String,
    textColor: Color,
    showText: Boolean,
    iconModifier: Modifier,
    iconTint: Color
) {
        val scope = this
        val density = LocalDensity.current
        val horizontalPadding: Dp = 8.dp
        val iconSpacing: Dp = 4.dp
        val iconSize: Dp = 16.dp
        val availableWidthPx: Float = with(density) { scope.maxWidth.toPx() }

        // AnimatedContent keys on the current progressState value, so each flip animates between
        // the two branches. The label names the transition for inspection tools, with the caller's
        // label at its start.
        AnimatedContent(
            targetState = progressState.value,
            modifier = Modifier.fillMaxSize(),
            label = "$label progress witch ",
        ) { showLoading ->
            if (showLoading) {
                // White when loading is true, else the palette swatch. The track uses the same
                // colour at 35% alpha, so a white indicator gets a white track at alpha 0.35.
                val indicatorColor = if (loading) Color.White else ColorPalette.colorSwatch61
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = indicatorColor,
                        trackColor = indicatorColor.copy(alpha = 0.35f),
                    )
                }
            } else {
                // Icon and text are centred as a group with 4 dp between them, inside 8 dp of
                // padding on each side. Because padding comes before fillMaxSize, the row fills
                // what is left after the padding.
                Row(
                    modifier = Modifier
                        .padding(start = horizontalPadding, end = horizontalPadding)
                        .fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(iconSpacing, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,

                    ) {
                    // Optional icon when iconRes is set
                    if (iconRes > 0) {
                        // An iconRes of 0 or below draws no icon. A positive value must be a
                        // drawable id that painterResource can load.
                        Column(
                            verticalArrangement = Arrangement.Top,
                        ) {
                            // A null contentDescription makes the icon decorative, so
                            // accessibility services skip it. iconModifier is applied before the
                            // 16 dp size.
                            Icon(
                                painter = painterResource(id = iconRes),
                                contentDescription = null,
                                modifier = iconModifier.size(iconSize),
                                tint = iconTint
                            )
                            // The 1 dp spacer makes the column 17 dp tall with the icon at its
                            // top. When the row centres the column, the icon sits 0.5 dp above
                            // centre.
                            Spacer(modifier = Modifier.height(1.dp))
                        }
                    }

                    // Text only when non-blank and showText is set
                    if (text.isNotBlank()) {
                        // The resource colour is replaced by textColor through copy, so it never
                        // shows. Size, weight, family, centre alignment and line height stay as
                        // set.
                        val textStyle = TextStyle(
                            color = colorResource(id = R.color.textLightGreenColor),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = Typography.fontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = 14.sp
                        ).copy(color = textColor)
                        if (showText){
                            // Text too long for the row is cut to one line ending in an ellipsis.
                            Text(
                                text = text,
                                style = textStyle,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
}
