/*
 * Finds a font size at which a string fits the space its box is given, then draws it with a
 * material3 Text at that size. AutoSizeText turns the text alignment into a box alignment and
 * opens a BoxWithConstraints. AutoSizeTextLayout runs in that scope and measures the string
 * repeatedly with Paragraph at a candidate size held in one var. It first scales that size in
 * proportion to the available width, then shrinks it in 10% steps until the text fits, then caps
 * it at maxSize.
 */
package app.ui.compose

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import kotlin.math.ceil

/**
 * autoSize is read in dp: half of it is taken off the box width and is also the tolerance of the
 * width search. Leaving maxSize unspecified starts the search from 100.sp and always runs the
 * proportional search, which can grow the text as well as shrink it.
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    autoSize: Float = 5f,
    maxSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign = TextAlign.Unspecified,
    alignment: Alignment? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) {
    // Without an explicit alignment the box follows the text alignment.
    val boxAlignment = alignment ?: when (textAlign) {
        TextAlign.Right, TextAlign.End -> Alignment.TopEnd
        TextAlign.Center -> Alignment.Center
        TextAlign.Justify -> Alignment.TopCenter
        else -> Alignment.TopStart
    }
    BoxWithConstraints(modifier, boxAlignment) {
        AutoSizeTextLayout(color, maxLines, autoSize, maxSize, fontStyle, fontWeight, fontFamily, letterSpacing,
            textDecoration, textAlign, lineHeight, onTextLayout, style, text)
    }
}

@Composable
private fun BoxWithConstraintsScope.AutoSizeTextLayout(
    color: Color,
    maxLines: Int,
    autoSize: Float,
    maxFontSize: TextUnit,
    fontStyle: FontStyle?,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    letterSpacing: TextUnit,
    textDecoration: TextDecoration?,
    textAlign: TextAlign,
    lineHeight: TextUnit,
    onTextLayout: (TextLayoutResult) -> Unit,
    style: TextStyle,
    content: String
) {
        val scope = this
        // Starting size for the search. The getTextLayout lambda reads this var on each call, so
        // changing it and calling the lambda again measures at the new size.
        var resultWith = if (maxFontSize.isUnspecified) 100.sp else maxFontSize
        val getTextLayout = @Composable {
            // Only the width is bounded, so the Paragraph wraps to the box width and its height
            // gives the height of the wrapped text.
            Paragraph(
                text = content,
                style = style.merge(
                    TextStyle(
                        color = color,
                        fontStyle = fontStyle,
                        textDecoration = textDecoration,
                        fontWeight = fontWeight,
                        fontSize = resultWith,
                        fontFamily = fontFamily,
                        textAlign = textAlign,
                        lineHeight = lineHeight,
                        letterSpacing = letterSpacing
                    )
                ),
                constraints = Constraints(
                    maxWidth = ceil(
                        with(LocalDensity.current) { scope.maxWidth.toPx() }
                    ).toInt()
                ),
                density = LocalDensity.current,
                fontFamilyResolver = LocalFontFamilyResolver.current,
                spanStyles = emptyList(),
                placeholders = emptyList(),
                maxLines = maxLines,
                overflow = TextOverflow.Clip
            )
        }
        var layout = getTextLayout()

        val maxWidth = (scope.maxWidth - (autoSize / 2f).dp)

        // With an unbounded width and no maxSize, the proportional search would have no finite
        // target, so this throws IllegalStateException.
        check(maxWidth.value != Float.POSITIVE_INFINITY || !maxFontSize.isUnspecified) {
            "maxFontSize must be specified if the target with isn't finite!"
        }

        val density = LocalDensity.current

        if (maxFontSize.isUnspecified || (maxWidth < with(density) { layout.minIntrinsicWidth.toDp() })) {
            // Scale text down to fit width
            var diff = maxWidth - with(density) { layout.minIntrinsicWidth.toDp() }
            // Requiring minIntrinsicWidth above zero keeps the division below defined, so empty
            // text skips the loop. Example: with a target of 300px and a measured width of 600px,
            // 100.sp becomes 50.sp, and the loop measures again until the gap is within autoSize/2
            // dp.
            while (layout.minIntrinsicWidth > 0f && with(density) { abs(diff.toPx()).toDp() } > (autoSize / 2f).dp) {
                resultWith *= with(density) { maxWidth.toPx() } / layout.minIntrinsicWidth
                layout = getTextLayout()
                diff = maxWidth - with(density) { layout.minIntrinsicWidth.toDp() }
            }
        }

        // Shrink in steps until the text fits the box and its line limit
        while (
            layout.didExceedMaxLines ||
            scope.maxHeight < with(density) { layout.height.toDp() } ||
            scope.maxWidth < with(density) { layout.minIntrinsicWidth.toDp() }
        ) {
            // Each pass takes 10% off the size, for example 50.sp, then 45.sp, then 40.5.sp, and
            // measures again. This repeats until the text neither exceeds maxLines nor overflows
            // the box height or width.
            resultWith *= .9f
            layout = getTextLayout()
        }

        // If resultWith is smaller than specified, then it will be assigned value, otherwise use maxFontSize
        if (!maxFontSize.isUnspecified && resultWith > maxFontSize) {
            // Short text can leave the search above maxSize, so the result is clamped; a searched
            // size below maxSize is kept.
            resultWith = maxFontSize
        }

        // Only the chosen size is carried over; the measured Paragraph is dropped, and Text lays
        // the string out again with the same arguments.
        Text(
            text = content,
            color = color,
            fontSize = resultWith,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
            style = style
        )
}
