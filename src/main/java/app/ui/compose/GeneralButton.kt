/*
 * Draws a rounded button 40 dp high that switches between a normal look and a loading look, based
 * on isLoading. From that flag it picks the icon, text, text colour, tint and background. The
 * background colour animates between the two states, and the border uses a different palette
 * swatch for each. A click goes through noRippleClickable, which is gated both by isDisabled and
 * by a remembered state from rememberMaybeProgress. That same state goes to GeneralButtonBox along
 * with the chosen content.
 */
package app.ui.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import chat.ometv.dating.R
import theme.ColorPalette

/**
 * By default the two states swap colours: normal is a white fill with textLightGreenColor text,
 * and loading is a textLightGreenColor fill with white text.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
fun GeneralButton(
    normalIconRes: Int = -1,
    loadingIconRes: Int = -1,
    normalText: String = "",
    normalTextColor: Color = colorResource(R.color.textLightGreenColor),
    loadingTextColor: Color = Color.White,
    loadingText: String = "",
    tintColor: Color = Color.Unspecified,
    loadingTintColor: Color = Color.Unspecified,
    normalColor: Color = Color.White,
    loadingColor: Color = colorResource(R.color.textLightGreenColor),
    isLoading: Boolean = false,
    isDisabled: Boolean = false,
    additionalModifier: Modifier = Modifier,
    paddingModifier: Modifier = Modifier,
    showButtonText: Boolean = true,
    onClick: () -> Unit,
) {
    // Each value picks the loading variant only while isLoading is true. For example, with
    // isLoading false, the text is normalText and the icon is normalIconRes.
    val icon = if (isLoading) loadingIconRes else normalIconRes
    val text = if (isLoading) loadingText else normalText
    val textColor = if (isLoading) loadingTextColor else normalTextColor
    val iconTintColor = if (isLoading) loadingTintColor else tintColor
    // The returned State moves toward its target over several frames, so flipping isLoading fades
    // the background instead of jumping; reading .value in the modifier follows the animation.
    val animatedButtonColor = animateColorAsState(targetValue = if (isLoading) loadingColor else normalColor)
    // Loading uses colorSwatch61 at full alpha, while the normal state uses colorSwatch65 at half
    // alpha (0.5f).
    val borderColor = if (isLoading) ColorPalette.colorSwatch61 else ColorPalette.colorSwatch65.copy(alpha = 0.5f)

    val scope = rememberCoroutineScope()
    // The click is enabled only only when both isDisabled and this remembered
    // state's value are false; the state also goes to GeneralButtonBox.
    val disableButton = rememberMaybeProgress(isDisabled)

    // propagateMinConstraints is false, so the 40 dp minimum width is not forced onto
    // GeneralButtonBox. GeneralButtonBox gets both the chosen text and normalText.
    BoxWithConstraints(
        // roundedShape supplies the button shape, noRippleClickable attaches the click handling
        modifier =
                additionalModifier
                    .height(40f.dp)
                    .defaultMinSize(minWidth = 40f.dp)
                    .clip(roundedShape())
                    .background(animatedButtonColor.value, roundedShape())
                    .border(1.dp, borderColor, roundedShape())
                    .noRippleClickable(!isDisabled && !disableButton.value) { onClick() },
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false,
        content = {
            GeneralButtonBox(
                normalText,
                disableButton,
                isLoading,
                icon,
                text,
                textColor,
                showButtonText,
                paddingModifier,
                iconTintColor,
            )
        },
    )
}
