/*
 * Picks a VIP composable by selector: 0 gives the click box, 1 the activated view, and any other
 * value the proposition content, each with the same state, modifier and callback.
 */
package app.vip

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Re-runs the selected VIP composable when its scope recomposes.
@Composable
internal fun VipContentRecomposer(selector: Int, state: VipFragmentState, modifier: Modifier, onActionDispatched: (VipEvent) -> Unit) {
    when (selector) {
        0 -> ClickBoxConstraint(modifier, state, onActionDispatched)
        1 -> VipActivated(state, modifier, onActionDispatched)
        else -> VipPropositionContent(state, modifier, onActionDispatched)
    }
}
