package app.vip

/**
 * What the VIP lounge reports to VipViewModel.handleEvent; the events are the singletons that
 * extend it (BackClicked, VipPurchaseClick, PagerSyncEffect, EmptyState).
 */
abstract class VipEvent {
    companion object {
        val BackClicked: VipEvent get() = app.vip.BackClicked.INSTANCE
    }
}
