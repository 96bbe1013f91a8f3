package app.vip

/** Event after which the VIP fragment runs its back handling (ActionCollector kind 1). */
object PagerSyncEffect : VipEvent() {
    override fun toString() = "PagerSyncEffect"
}
