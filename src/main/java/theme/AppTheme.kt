/*
 * Builds Material 3 light and dark color schemes from the palette's numbered swatches and applies
 * one of them to composable content. Both schemes are created once, when the object is first
 * accessed, and are then reused. Callers write AppTheme { … } or call appTheme directly, and
 * invoke forwards its arguments unchanged. The dark flag defaults to the system dark-mode setting,
 * which is read during composition, and it decides which scheme MaterialTheme receives. Typography
 * and shapes are not passed, so MaterialTheme's own defaults apply to them.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

object AppTheme {
    /**
     * Uses swatches 01 to 29. Several roles share a value: primary and surfaceTint are both
     * 0xFFA93711, and inversePrimary equals the dark scheme's primary (0xFFFFB59F). A primary
     * color change therefore needs the matching swatches edited too.
     */
    val lightColorScheme = lightColorScheme(
        primary = ColorPalette.colorSwatch01,
        onPrimary = ColorPalette.colorSwatch02,
        primaryContainer = ColorPalette.colorSwatch03,
        onPrimaryContainer = ColorPalette.colorSwatch04,
        inversePrimary = ColorPalette.colorSwatch26,
        secondary = ColorPalette.colorSwatch05,
        onSecondary = ColorPalette.colorSwatch06,
        secondaryContainer = ColorPalette.colorSwatch07,
        onSecondaryContainer = ColorPalette.colorSwatch08,
        tertiary = ColorPalette.colorSwatch09,
        onTertiary = ColorPalette.colorSwatch10,
        tertiaryContainer = ColorPalette.colorSwatch11,
        onTertiaryContainer = ColorPalette.colorSwatch12,
        background = ColorPalette.colorSwatch17,
        onBackground = ColorPalette.colorSwatch18,
        surface = ColorPalette.colorSwatch19,
        onSurface = ColorPalette.colorSwatch20,
        surfaceVariant = ColorPalette.colorSwatch21,
        onSurfaceVariant = ColorPalette.colorSwatch22,
        surfaceTint = ColorPalette.colorSwatch27,
        inverseSurface = ColorPalette.colorSwatch25,
        inverseOnSurface = ColorPalette.colorSwatch24,
        error = ColorPalette.colorSwatch13,
        onError = ColorPalette.colorSwatch15,
        errorContainer = ColorPalette.colorSwatch14,
        onErrorContainer = ColorPalette.colorSwatch16,
        outline = ColorPalette.colorSwatch23,
        outlineVariant = ColorPalette.colorSwatch28,
        scrim = ColorPalette.colorSwatch29,
    )

    /**
     * Uses swatches 30 to 58 and mirrors the light pairing. primary and surfaceTint are both
     * 0xFFFFB59F, and inversePrimary is 0xFFA93711, which is the light scheme's primary.
     */
    val darkColorScheme = darkColorScheme(
        primary = ColorPalette.colorSwatch30,
        onPrimary = ColorPalette.colorSwatch31,
        primaryContainer = ColorPalette.colorSwatch32,
        onPrimaryContainer = ColorPalette.colorSwatch33,
        inversePrimary = ColorPalette.colorSwatch55,
        secondary = ColorPalette.colorSwatch34,
        onSecondary = ColorPalette.colorSwatch35,
        secondaryContainer = ColorPalette.colorSwatch36,
        onSecondaryContainer = ColorPalette.colorSwatch37,
        tertiary = ColorPalette.colorSwatch38,
        onTertiary = ColorPalette.colorSwatch39,
        tertiaryContainer = ColorPalette.colorSwatch40,
        onTertiaryContainer = ColorPalette.colorSwatch41,
        background = ColorPalette.colorSwatch46,
        onBackground = ColorPalette.colorSwatch47,
        surface = ColorPalette.colorSwatch48,
        onSurface = ColorPalette.colorSwatch49,
        surfaceVariant = ColorPalette.colorSwatch50,
        onSurfaceVariant = ColorPalette.colorSwatch51,
        surfaceTint = ColorPalette.colorSwatch56,
        inverseSurface = ColorPalette.colorSwatch54,
        inverseOnSurface = ColorPalette.colorSwatch53,
        error = ColorPalette.colorSwatch42,
        onError = ColorPalette.colorSwatch44,
        errorContainer = ColorPalette.colorSwatch43,
        onErrorContainer = ColorPalette.colorSwatch45,
        outline = ColorPalette.colorSwatch52,
        outlineVariant = ColorPalette.colorSwatch57,
        scrim = ColorPalette.colorSwatch58,
    )

    /** Lets callers write `AppTheme { … }`. */
    @Composable
    operator fun invoke(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) = appTheme(darkTheme, content)

    /**
     * When this is reached through invoke, the caller's default has already been evaluated, so
     * this default applies only to direct calls.
     */
    @Composable
    fun appTheme(
        darkTheme: Boolean = isSystemInDarkTheme(),
        content: @Composable () -> Unit
    ) {
        // If darkTheme changes on recomposition, the whole content tree below switches to the
        // other scheme.
        MaterialTheme(
            colorScheme = if (darkTheme) darkColorScheme else lightColorScheme,
            content = content,
        )
    }
}
