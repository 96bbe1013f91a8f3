package app.vip

/**
 * Kotlin form of VipFragmentState.copy$default: a copy with the given fields replaced; avatar,
 * sex, initialItem and premiumError are always kept.
 */
fun VipFragmentState.copy(
    isPremium: Boolean = this.isPremium,
    premiumLeft: String? = this.premiumLeft,
    showAnimation: Boolean = this.showAnimation,
    sendMessagesBenefitCount: String = this.sendMessagesBenefitCount,
    followupUsersBenefitCount: String = this.followupUsersBenefitCount,
    vipBenefitItems: List<VipBenefitItem> = this.vipBenefitItems,
    daysFree: Int = this.daysFree,
    price: String = this.price,
): VipFragmentState = VipFragmentState(
    avatar, sex, initialItem, isPremium, premiumLeft, showAnimation, premiumError,
    sendMessagesBenefitCount, followupUsersBenefitCount, vipBenefitItems, daysFree, price
)
