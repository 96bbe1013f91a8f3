/*
 * Calls LoginSwitch again with the stored selected value, callback and flags, with bit 0 of the
 * flags set.
 */
package app.ui.compose

import androidx.compose.runtime.Composer

class LoginSwitchUpdateLambda(
    val changedFlags: Int,
    val selected: Boolean,
    val onToggle: (Boolean) -> Unit,
) : kotlin.Function2<Composer, Int, kotlin.Unit> {
    override fun invoke(composer: Composer, int: Int) {
        LoginSwitch(selected, onToggle, composer, changedFlags or 1)
    }

}
