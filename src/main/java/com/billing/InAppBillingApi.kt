package com.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient

/**
 * The app's Play Billing entry (MainApplication.billingApi): each connection is an
 * InAppBillingHelper that reports to the listener it was opened with.
 */
class InAppBillingApi {
    lateinit var billingHelper: InAppBillingHelper

    fun initInAppBillingConnection(context: Context, listener: InAppBillingApiInterface) {
        billingHelper = InAppBillingHelper(context, listener)
    }

    fun purchaseUnban(activity: Activity, banId: String, listener: InAppBillingApiInterface) {
        billingHelper.purchaseUnban(activity, banId, listener)
    }

    fun purchaseSubscribe(activity: Activity, accountId: String, listener: InAppBillingApiInterface) {
        billingHelper.purchaseSubscribe(activity, accountId, listener)
    }

    fun consumeAndAcknowledge(purchase: com.android.billingclient.api.Purchase) {
        billingHelper.consumeAndAcknowledge(purchase)
    }

    /** Asks the store again for owned purchases, so one still unconsumed is handled again. */
    fun consumeInventoryIfNeedAgain() {
        billingHelper.queryPurchases(BillingClient.ProductType.INAPP)
        billingHelper.queryPurchases(BillingClient.ProductType.SUBS)
    }

    fun endConnection() {
        billingHelper.endConnection()
    }
}
