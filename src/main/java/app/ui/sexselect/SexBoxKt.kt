/*
 * Draws a two-option sex picker as tappable rounded cards in Jetpack Compose. AddUserDataSexBox
 * puts a male card and a female card side by side at equal width. It marks the card that matches
 * `sex` as enabled and reports each tap through `selectedSex`. The caller owns the selection and
 * must recompose with the new value before the highlight moves. SexBoxTransparent is the card the
 * row uses; SexBox is a gray-gradient variant with the same inputs that the row does not call.
 */
package app.ui.sexselect

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import chat.ometv.dating.R
import com.utils.SocialNetworkSex
import compose.innerShadow
import java.util.Locale
import theme.ColorPalette
import theme.ptSansW700S16Black

@Suppress("FunctionName")
@Composable
fun AddUserDataSexBox(sex: SocialNetworkSex, selectedSex: (SocialNetworkSex) -> Unit) {
    Row(horizontalArrangement = Arrangement.Start) {
        // remember(selectedSex) keeps one lambda instance across recompositions while the callback
        // stays the same, so the card gets a stable onClick; a new selectedSex builds a new
        // lambda.
        SexBoxTransparent(modifier = Modifier.weight(1f), sex = SocialNetworkSex.MALE, sex == SocialNetworkSex.MALE, remember(selectedSex) { { selectedSex(SocialNetworkSex.MALE) } }
        )
        // Both cards use weight(1f), so the row width minus this 8dp gap is split evenly between
        // them.
        Spacer(modifier = Modifier.width(8.dp))
        SexBoxTransparent(modifier = Modifier.weight(1f), sex = SocialNetworkSex.FEMALE, sex == SocialNetworkSex.FEMALE, remember(selectedSex) { { selectedSex(SocialNetworkSex.FEMALE) } }
        )

    }
}

@Suppress("FunctionName")
@Composable
fun SexBox(modifier: Modifier, sex: SocialNetworkSex, enabled: Boolean, onClick: () -> Unit) {
    val startGradient: Color = colorResource(id = R.color.sextGrayStart)
    val endGradient: Color = colorResource(id = R.color.sextGrayEnd)
    val greenColor: Color = colorResource(id = R.color.textLightGreenColor)

    val backgroundColor: Color = colorResource(id = R.color.textLightGreenColorLight)

    // An unselected card gets a gray gradient with an inner shadow, which makes it look pressed
    // in; a selected card gets a flat light-green fill. Both use the same 5dp corner shape.
    val drawBacgroundColor: Modifier =
        if (!enabled) {
            val brush: Brush = Brush.linearGradient(
                colors = listOf(
                    startGradient,
                    endGradient
                ),
            )
            Modifier
                .background(brush, RoundedCornerShape(5.dp))
                .innerShadow(
                    Color(0x26000000),
                    5.dp,
                    3.dp,
                )

        } else {
            Modifier.background(backgroundColor, RoundedCornerShape(5.dp))
        }

    // The selected card has a 2dp green border and the unselected one a 1dp gray border, which
    // adds to the visual difference.
    val selector: Modifier =
        if (enabled) {
            Modifier.border(2.dp, color = greenColor, RoundedCornerShape(5.dp))

        } else {
            Modifier.border(1.dp, color = colorResource(id = R.color.sextGrayBorder), RoundedCornerShape(5.dp))

        }


    // clip comes before clickable and the backgrounds, so the ripple, fills and border that follow
    // are all drawn inside the rounded corners.
    Box(modifier = modifier
        .height(132.dp)
        .clip(RoundedCornerShape(5.dp))
        .clickable(interactionSource = remember { MutableInteractionSource() },
            indication = ripple(true),
            onClick = onClick
        )

        .then(drawBacgroundColor)
        .then(selector)

    ) {

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .align(Alignment.Center)
        ) {
            // Color.Unspecified keeps the drawable's own colors instead of tinting it with the
            // content color.
            Icon(
                painter = painterResource(id = sex.drawable),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.height(16.dp))
            // A null `string` gives an empty label. Locale.ROOT keeps the uppercasing the same on
            // every device locale, for example Turkish dotless i rules.
            Text(text = sex.string?.uppercase(Locale.ROOT) ?: "", style =
                ptSansW700S16Black
            )
        }

        // The corner checkmark switches between its on and off drawables with `enabled`.
        val drawableResource: Int = if (enabled) {
            R.drawable.ic_checkmark_on
        } else {
            R.drawable.ic_checkmark_gray_off
        }
        Icon(
            painter = painterResource(id = drawableResource),
            contentDescription = null,
            modifier = Modifier
                .size(36.dp)
                .align(Alignment.TopEnd),
            tint = Color.Unspecified
        )

    }
}

@Suppress("FunctionName")
@Composable
fun SexBoxTransparent(modifier: Modifier, sex: SocialNetworkSex, enabled: Boolean, onClick: () -> Unit) {
    val editConfiguration = LocalConfiguration.current
    // Keying on screenWidthDp makes a width change, such as a rotation, recreate the card's
    // contents, including the remembered interaction source.
    key(editConfiguration.screenWidthDp) {

        val shape = RoundedCornerShape(5.dp)
        // The label of an unselected card is drawn at half opacity.
        val sex_text_alfa: Float = if (enabled) 1f else 0.5f
        // Both branches are transparent, so an unselected card has only its inner shadow and
        // border over whatever lies behind it.
        val backgroundColor = if (enabled) {
            Color.Transparent
        } else {
            Color.Transparent
        }

        // A selected card gets the light green at 20% alpha, so the background still shows
        // through.
        val backgroundColorSelected: Color = colorResource(id = R.color.textLightGreenColorLight).copy(alpha = 0.2f)
        val borderColor: Color = if (enabled) {
            ColorPalette.colorSwatch68
        } else {
            ColorPalette.colorSwatch70
        }

        val drawBacgroundColor: Modifier = if (enabled) {
            Modifier.background(backgroundColorSelected, shape)
        } else {
            Modifier.background(backgroundColor, shape)
                .innerShadow(
                    Color.Black.copy(alpha = 0.15f),
                    8.dp,
                    3.dp,
                )

        }

        val selector: Modifier = if (enabled) {
            Modifier.border(2.dp, color = borderColor, shape)
        } else {
            Modifier.border(1.dp, color = borderColor, shape)
        }

        // booleanResource lets the resource system choose the height: 170dp where R.bool.isTablet
        // is true, otherwise 132dp, the same as SexBox.
        Box(modifier = modifier.height(if (booleanResource(R.bool.isTablet)) 170.dp else 132.dp).clip(shape)
            .clickable(interactionSource = remember { MutableInteractionSource() },
                indication = ripple(true), onClick = onClick)
            .then(drawBacgroundColor).then(selector)

        ) {

            Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.align(Alignment.Center)) {
                // Only MALE gets the male picture; every other value, FEMALE included, falls to
                // the female one. Each picture has a gray version for the unselected state.
                val userPicResourceId: Int = when (sex) {
                    SocialNetworkSex.MALE -> {
                        if (enabled) R.drawable.ic_userpic_male_v2 else R.drawable.ic_userpic_male_v2_gray
                    }
                    else -> {
                        if (enabled) R.drawable.ic_userpic_female_v2 else R.drawable.ic_userpic_female_v2_gray
                    }
                }
                Icon(painter = painterResource(id = userPicResourceId), contentDescription = null,
                    modifier = Modifier.size(48.dp), tint = Color.Unspecified)
                Spacer(modifier = Modifier.height(16.dp))
                // The label is forced to white because this card has no opaque fill of its own.
                Text(text = sex.string?.uppercase(Locale.ROOT) ?: "",
                    modifier = Modifier.alpha(sex_text_alfa),
                    style = ptSansW700S16Black.copy(color = Color.White)
                )
            }

            val drawableResource: Int = if (enabled) {
                R.drawable.ic_checkmark_on_24
            } else {
                R.drawable.ic_checkmark_gray_off_transparent_24
            }

            // The 8dp top and end inset keeps the 24dp checkmark clear of the rounded corner,
            // where SexBox puts a 36dp icon flush in the corner.
            Box(modifier = Modifier
                .padding(
                    end = 8.dp,
                    top = 8.dp,
                )
                .align(Alignment.TopEnd)) {
                Icon(
                    painter = painterResource(id = drawableResource),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    tint = Color.Unspecified
                )
            }
        }
    }
}
