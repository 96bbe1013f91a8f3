/*
 * Subclasses receive either success or the exception that ended a VIP purchase.
 */
package com.billing

/**
 * Result of BillingHelper.purchaseVip.
 */
abstract class Handler {
    abstract fun onPurchaseVipSuccess()
    abstract fun onPurchaseVipFailure(exception: Exception)
}
