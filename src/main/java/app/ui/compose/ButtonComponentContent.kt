/*
 * Wraps the arguments of one CounterItem call in an object that takes a Composer, so invoking it
 * repeats that call with the same values.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ButtonComponentContent(
    private val enabled: Boolean,
    private val label: String,
    private val kind: Int,
    private val modifier: Modifier,
    private val action: ClickCallback,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is not used; the stored flags are sent with bit 0 set.
        CounterItem(
            enabled = enabled,
            label = label,
            kind = kind,
            modifier = modifier,
            action = action,
            composer =  composer,
            changedFlags or 0b1
        )
    }

}
