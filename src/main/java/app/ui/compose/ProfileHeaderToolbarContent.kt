/*
 * Lays out one centred row holding the profile name, a comma, the age, a small round icon and a
 * welcome line. Every value comes from the constructor fields, so each call to invoke rebuilds the
 * same row. The gaps between the pieces are fixed in dp.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.Typography

/**
 * Name, age and icon row shown inside [ProfileHeaderToolbar].
 */
class ProfileHeaderToolbarContent(
    @param:DrawableRes val profileIcon: Int,
    val profileName: String,
    val profileAge: String,
    val welcomeText: String,
) {
    @Composable
    operator fun invoke() {
        // Filling both height and width while centring on both axes keeps the group in the middle
        // of whatever space the toolbar gives it.
        Row(
            modifier = Modifier.fillMaxHeight().fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = profileName, style = Typography.ptSansW700S16Black)
            // The comma is a separate Text with no spacer before it, so it sits right against the
            // name; only a 2 dp gap comes before the age.
            Text(text = ",", style = Typography.ptSansW700S16Black)
            Spacer(Modifier.width(2f.dp))
            Text(text = profileAge, style = Typography.ptSansW700S16Black)
            Spacer(Modifier.width(8f.dp))
            // The icon is drawn 16 dp, clipped to a circle with a 1 dp shadow; an Unspecified tint
            // keeps the drawable's own colours.
            Icon(
                painter = painterResource(profileIcon),
                contentDescription = "",
                modifier = Modifier.size(16f.dp).clip(CircleShape).shadow(1f.dp),
                tint = Color.Unspecified,
            )
            Spacer(Modifier.width(4f.dp))
            // The welcome text uses the smaller weight-400, size-12 style, against the bold
            // size-16 style of the name and age.
            Text(text = welcomeText, style = Typography.ptSansW400S12Black)
        }
    }
}
