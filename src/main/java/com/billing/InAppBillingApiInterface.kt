package com.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Purchase events from InAppBillingHelper. Each listener overrides the events it handles.
 */
interface InAppBillingApiInterface {
    fun onUnbanPurchased(purchase: Purchase) {}
    fun onVipPurchased(purchase: Purchase) {}
    fun onPurchasePending(result: Purchase) {}
    fun onPurchaseFailed(error: String, result: BillingResult?) {}
}
