/*
 * Defines the app's PT Sans font family and a few text styles built on it, plus shortcuts used for
 * chat bubbles and labels. The styles are composable getters because they read their text color
 * from an Android color resource. They can therefore be read only inside composition, and each
 * read produces a new TextStyle. The top-level functions and property forward to the object's
 * styles, and the message and label colors come from fixed palette swatches.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import chat.ometv.dating.R

object Typography {
    /**
     * Compose picks a file by requested weight and style. For example, weight 400 upright resolves
     * to the regular file, and 700 italic resolves to the bold italic one.
     */
    val fontFamily = FontFamily(
        Font(R.font.pt_sans_regular, FontWeight.Normal),
        Font(R.font.pt_sans_bold, FontWeight.Bold),
        Font(R.font.pt_sans_bolditalic, FontWeight.Bold, FontStyle.Italic),
        Font(R.font.pt_sans_italic, FontWeight.Normal, FontStyle.Italic),
    )

    /**
     * The line height is about 1.29 times the font size (15.53 over 12), matching the 20.7 over 16
     * used by the 16 sp styles.
     */
    val ptSansW400S12Black
        @Composable
        get() = TextStyle(
            color = colorResource(id = R.color.textBlackColor),
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            fontFamily = fontFamily,
            lineHeight = 15.53.sp,
            textAlign = TextAlign.Start
        )
    val ptSansW400S16Black
        @Composable
        get() = TextStyle(
            color = colorResource(id = R.color.textBlackColor),
            fontSize = 16.sp,
            fontWeight = FontWeight(400),
            fontFamily = fontFamily,
            lineHeight = 20.7.sp,
            textAlign = TextAlign.Start
        )
    val ptSansW700S16Black
        @Composable
        get() = TextStyle(
            color = colorResource(id = R.color.textBlackColor),
            fontSize = 16.sp,
            fontWeight = FontWeight(700),
            fontFamily = fontFamily,
            lineHeight = 20.7.sp,
            textAlign = TextAlign.Start
        )
}

object AppFonts {
    val ptSans = Typography.fontFamily
}

val ptSansW700S16Black
    @Composable
    get() = Typography.ptSansW700S16Black

/** Chat bubble text; the bubble colour is given by the caller (myMessageTextColor / companionMessageTextColor). */
@Composable
fun messageTextStyle(): TextStyle = Typography.ptSansW400S16Black

/** The time label under or beside a bubble. */
@Composable
fun labelTextStyle(): TextStyle = Typography.ptSansW400S12Black

val myMessageTextColor = ColorPalette.colorSwatch64
val companionMessageTextColor = ColorPalette.colorSwatch64
/**
 * Half-opacity version of colorSwatch63, computed once when the file's top-level properties
 * initialize.
 */
val labelTextColor = ColorPalette.colorSwatch63.copy(alpha = 0.5f)
