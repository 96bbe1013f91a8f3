/*
 * Hands vipState values to an ActionCollector and never returns normally, as its Nothing return
 * type shows.
 */
package app.vip

internal suspend fun CollectVipState(fragment: VipDialogFragment): Nothing = fragment.viewModel.vipState.collect(vip.dialog.ActionCollector(fragment, 1))
