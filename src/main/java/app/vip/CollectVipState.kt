package app.vip

/**
 * Suspends while collecting and hands each emitted state to ActionCollector for this fragment.
 */
internal suspend fun CollectVipState(fragment: VipDialogFragment) = fragment.viewModel.vipState.collect(ActionCollector(fragment))
