/*
 * Holds the app's fixed color constants as numbered swatches, each built from a packed ARGB
 * literal or from float components. Swatches 01 to 29 feed AppTheme's light scheme and 30 to 58
 * feed its dark scheme. The rest are read directly or through the named aliases at the bottom. All
 * values are created once, in declaration order, when the object is first accessed.
 */
package theme

import androidx.compose.ui.graphics.Color

object ColorPalette {
    /**
     * Hex literals are ARGB, so a leading FF byte means fully opaque. Many swatches repeat the
     * same value, so retinting one role may mean editing its duplicates as well.
     */
    val colorSwatch01 = Color(0xFFA93711)
    val colorSwatch02 = Color(0xFFFFFFFF)
    val colorSwatch03 = Color(0xFFFFDBD1)
    val colorSwatch04 = Color(0xFF3A0A00)
    val colorSwatch05 = Color(0xFF77574E)
    val colorSwatch06 = Color(0xFFFFFFFF)
    val colorSwatch07 = Color(0xFFFFDBD1)
    val colorSwatch08 = Color(0xFF2C150F)
    val colorSwatch09 = Color(0xFF006C4B)
    val colorSwatch10 = Color(0xFFFFFFFF)
    val colorSwatch11 = Color(0xFF89F8C6)
    val colorSwatch12 = Color(0xFF002114)
    val colorSwatch13 = Color(0xFFBA1A1A)
    val colorSwatch14 = Color(0xFFFFDAD6)
    val colorSwatch15 = Color(0xFFFFFFFF)
    val colorSwatch16 = Color(0xFF410002)
    val colorSwatch17 = Color(0xFFF8FDFF)
    val colorSwatch18 = Color(0xFF001F25)
    val colorSwatch19 = Color(0xFFF8FDFF)
    val colorSwatch20 = Color(0xFF001F25)
    val colorSwatch21 = Color(0xFFF5DED7)
    val colorSwatch22 = Color(0xFF53433F)
    val colorSwatch23 = Color(0xFF85736E)
    val colorSwatch24 = Color(0xFFD6F6FF)
    val colorSwatch25 = Color(0xFF00363F)
    val colorSwatch26 = Color(0xFFFFB59F)
    val colorSwatch74 = Color(0xFF000000)
    val colorSwatch27 = Color(0xFFA93711)
    val colorSwatch28 = Color(0xFFD8C2BC)
    val colorSwatch29 = Color(0xFF000000)
    val colorSwatch30 = Color(0xFFFFB59F)
    val colorSwatch31 = Color(0xFF5F1600)
    val colorSwatch32 = Color(0xFF862300)
    val colorSwatch33 = Color(0xFFFFDBD1)
    val colorSwatch34 = Color(0xFFE7BDB2)
    val colorSwatch35 = Color(0xFF442A22)
    val colorSwatch36 = Color(0xFF5D4037)
    val colorSwatch37 = Color(0xFFFFDBD1)
    val colorSwatch38 = Color(0xFF6DDBAB)
    val colorSwatch39 = Color(0xFF003825)
    val colorSwatch40 = Color(0xFF005138)
    val colorSwatch41 = Color(0xFF89F8C6)
    val colorSwatch42 = Color(0xFFFFB4AB)
    val colorSwatch43 = Color(0xFF93000A)
    val colorSwatch44 = Color(0xFF690005)
    val colorSwatch45 = Color(0xFFFFDAD6)
    val colorSwatch46 = Color(0xFF001F25)
    val colorSwatch47 = Color(0xFFA6EEFF)
    val colorSwatch48 = Color(0xFF001F25)
    val colorSwatch49 = Color(0xFFA6EEFF)
    val colorSwatch50 = Color(0xFF53433F)
    val colorSwatch51 = Color(0xFFD8C2BC)
    val colorSwatch52 = Color(0xFFA08C87)
    val colorSwatch53 = Color(0xFF001F25)
    val colorSwatch54 = Color(0xFFA6EEFF)
    val colorSwatch55 = Color(0xFFA93711)
    val colorSwatch75 = Color(0xFF000000)
    val colorSwatch56 = Color(0xFFFFB59F)
    val colorSwatch57 = Color(0xFF53433F)
    val colorSwatch58 = Color(0xFF000000)
    val colorSwatch76 = Color(0xFFE05E36)
    /**
     * The float constructor takes red, green, blue and alpha, each from 0 to 1. Alpha 0.25 makes
     * this a quarter-opaque tint.
     */
    val colorSwatch59 = Color(0.25882354f, 0.654902f, 0.49411765f, 0.25f)
    val colorSwatch60 = Color(1.0f, 1.0f, 1.0f, 0.25f)
    val colorSwatch61 = Color(1.0f, 0.36862746f, 0.21176471f, 0.25f)
    val colorSwatch62 = Color(0xFF42A77F)
    val colorSwatch63 = Color(0xFF42A77F)
    val colorSwatch64 = Color(0xFF333333)
    /**
     * copy keeps the RGB of 0xFF333333 and replaces only alpha, giving the same grey at half
     * opacity.
     */
    val colorSwatch65 = Color(0xFF333333).copy(alpha = 0.5f)
    val colorSwatch66 = Color(0xFF5F5F5F)
    val colorSwatch67 = Color(0xFF5F5F5F)
    val colorSwatch68 = Color(0xFFE15E36)
    val colorSwatch69 = Color(0xFF42A77F)
    val colorSwatch70 = Color(0xFFF3F3F3)
    /**
     * Derived from colorSwatch70, which is declared above so its value is already set. Retinting
     * colorSwatch70 also changes this half-transparent version.
     */
    val colorSwatch71 = colorSwatch70.copy(alpha = 0.5f)
    val colorSwatch72 = Color(0xFFAFAFAF)
    /**
     * The platform red at 30 percent opacity.
     */
    val colorSwatch73 = Color.Red.copy(alpha = 0.3f)

    /** Text on the light "upload photo" tile. */
    val SURFACE_1 = colorSwatch66
    /** Thin loading bar above the message list: orange indicator on a light grey track. */
    val progressIndicator = colorSwatch68
    /**
     * These names only alias swatches, so they follow any change made to colorSwatch68 and
     * colorSwatch70.
     */
    val progressTrack = colorSwatch70
}
