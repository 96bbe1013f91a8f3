/*
 * Captures every argument of an AutoSizeText call as constructor fields and, when invoke is
 * called, forwards them to AutoSizeText unchanged, so one configured instance can be composed
 * later. It keeps no state of its own, and each invoke emits a fresh AutoSizeText with the same
 * values.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

private class AutoSizeTextContent(
    private val modifier: Modifier,
    private val minSize: Float,
    private val maxFontSize: TextUnit,
    private val fontStyle: FontStyle?,
    private val fontWeight: FontWeight?,
    private val fontFamily: FontFamily?,
    private val letterSpacing: TextUnit,
    private val textDecoration: TextDecoration?,
    private val textAlign: TextAlign,
    private val alignment: Alignment?,
    private val lineHeight: TextUnit,
    private val maxLines: Int,
    private val onTextLayout: (TextLayoutResult) -> Unit,
    private val style: TextStyle,
    private val color: Color,
    private val content: String
) {
    @Composable
    fun invoke() {
        // minSize is passed as autoSize, which AutoSizeTextLayout uses as a width margin and a
        // search tolerance of autoSize/2 dp, not as a lower bound on the font size; content
        // becomes text and maxFontSize becomes maxSize.
        AutoSizeText(
            color = color,
            text = content,
            modifier = modifier,
            autoSize = minSize,
            maxSize = maxFontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign,
            alignment = alignment,
            lineHeight = lineHeight,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
            style = style
        )
    }
}
