package app.vip

import androidx.compose.runtime.Composable

// Re-runs the selected VIP composable when its scope recomposes.
@Composable
internal fun VipSectionRecomposer(selector: Int, state: VipFragmentState, onActionDispatched: (LambdaDispatcher) -> Unit) {
    // Only selector 0 shows the toolbar; every other value shows the full fragment screen.
    when (selector) {
        0 -> VipCompose.vipToolBar(state, onActionDispatched)
        else -> VipCompose.vipFragmentScreen(state, onActionDispatched)
    }
}
