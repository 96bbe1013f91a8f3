package app.vip

import androidx.compose.runtime.Composable

// Re-runs the selected VIP composable when its scope recomposes.
@Composable
internal fun VipSectionRecomposer(selector: Int, state: VipFragmentState, onActionDispatched: (VipEvent) -> Unit) {
    // Only selector 0 shows the toolbar; every other value shows the full fragment screen.
    when (selector) {
        0 -> VipToolBar(state, onActionDispatched)
        else -> VipFragmentCompose(state, onActionDispatched)
    }
}
