/*
 * Draws a rounded green pill: a colour resource fills a 4 dp rounded background, and the row
 * centres a 24 dp white icon and bold 16 sp white text, 8 dp apart.
 */
package app.ui.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chat.ometv.dating.R
import theme.Typography

/**
 * The green "unlock with VIP" button of the VIP banner and pop-up: icon and upper-case text
 * centred; the caller's modifier gives its size and click.
 */
@Composable
fun VipUnlockButton(text: String, iconRes: Int, modifier: Modifier) {
    // The background is chained after the caller's modifier, so padding set there shrinks the
    // green area, while size and click come from it unchanged.
    Row(
        modifier = modifier.background(colorResource(R.color.textGreenColor), RoundedCornerShape(4.dp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With contentDescription null, accessibility services skip the icon and read only the
        // text.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.size(24.dp),
        )
        Spacer(Modifier.width(8.dp))
        // FontWeight(700) is bold; the family comes from the app's Typography.
        Text(
            text = text,
            color = Color.White,
            fontFamily = Typography.fontFamily,
            fontWeight = FontWeight(700),
            fontSize = 16.sp,
        )
    }
}
