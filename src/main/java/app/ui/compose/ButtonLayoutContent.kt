/*
 * Holds the arguments of one GeneralButton call in an object that takes a Composer, so invoking it
 * repeats that call with the same values. The three stored flag words are the ones sent on, so the
 * composer passed at invoke time only supplies the composition.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ButtonLayoutContent(
    private val style: Int,
    private val size: Int,
    private val text: String,
    private val textColor: Color,
    private val backgroundColor: Color,
    private val hint: String,
    private val hintColor: Color,
    private val borderColor: Color,
    private val cornerRadius: Long,
    private val padding: Long,
    private val enabled: Boolean,
    private val loading: Boolean,
    private val leadingModifier: Modifier,
    private val trailingModifier: Modifier,
    private val rounded: Boolean,
    private val onClick: ClickCallback,
    private val changedFlags: Int,
    private val changedFlags1: Int,
    private val changedFlags2: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Arguments go to GeneralButton in order. borderColor is passed as iconTint and padding as
        // paddingValue. The incoming changed argument is unused: changedFlags goes out with bit 0
        // set, while changedFlags1 and changedFlags2 pass through unchanged.
        GeneralButton(
            style = style,
            size = size,
            text = text,
            textColor = textColor,
            backgroundColor = backgroundColor,
            hint = hint,
            hintColor = hintColor,
            iconTint = borderColor,
            cornerRadius = cornerRadius,
            paddingValue = padding,
            enabled = enabled,
            loading = loading,
            leadingIconModifier = leadingModifier,
            trailingIconModifier = trailingModifier,
            rounded = rounded,
            onClick = onClick,
            composer,
            changedFlags or 0b1,
            changedFlags1,
            changedFlags2
        )
    }

}
