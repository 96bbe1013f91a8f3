/*
 * Chooses one of three buttons by slot and forwards the row scope, profile state, enabled flag and
 * click callback to it unchanged.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Row content that shows one of three buttons, selected by [slot].
 */
class RowScopeComposable(
    val rowScope: RowScope,
    val state: UserProfileState,
    val enabled: Boolean,
    val onClick: (Any?) -> Unit,
    val slot: Int,
) {
    @Composable
    operator fun invoke() {
        // Any slot other than 0 or 1, negative values included, shows RightButton.
        when (slot) {
            0 -> LeftButton(rowScope, state, enabled, onClick)
            1 -> MiddleButton(rowScope, state, enabled, onClick)
            else -> RightButton(rowScope, state, enabled, onClick)
        }
    }
}
