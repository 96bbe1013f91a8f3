/*
 * Starts a VIP purchase through a billing helper and passes the outcome to the presenter.
 * purchaseVip gives the helper an anonymous Handler whose failure and success overrides forward
 * straight to output, so the presenter gets one call for each callback the helper makes.
 */
package com.jalneto.common.vip

import android.content.Context

import com.billing.BillingHelper
import com.billing.Handler

import e.k.SocialNetworkManager

/**
 * Default arguments are evaluated in order, so the default billing helper is built from the social
 * network manager that was passed in or created just before it.
 */
class VipInteractor(val output: VipPresenter,
                    val context: Context,
                    private val socialNetworkManager: SocialNetworkManager = SocialNetworkManager(),
                    private val billingHelper: BillingHelper = BillingHelper(context, socialNetworkManager)) : VipContracts.ActivityOutput {

    override fun purchaseVip() {
        billingHelper.purchaseVip(object : Handler() {
            override fun onPurchaseVipFailure(exception: Exception) {
                output.onPurchaseVipFailure(exception)
            }

            override fun onPurchaseVipSuccess() {
                output.onPurchaseVipSuccess()
            }
        })
    }

}
