/*
 * Runs a VIP subscription purchase from a screen. purchaseVip finds the Activity behind the given
 * context and starts the store's subscription flow under the session's user id. It then posts the
 * purchase token and package name to the server. Premium state is set and the purchase
 * acknowledged only when the reply parses to an active subscription. A missing activity or
 * session, a store failure, a server error or an inactive reply goes to onPurchaseVipFailure.
 */
package com.billing

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.network.UserApi
import chat.ometv.dating.MainApplication
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import repository.PremiumRepository

/**
 * Buys the VIP subscription from a screen. The purchase counts only once the server has
 * registered it as an active subscription; then premium is set the way MainApplication sets it
 * and the purchase is acknowledged.
 */
class BillingHelper(
    private val context: Context?,
    private val networkManager: UserApi,
    private val repository: PremiumRepository? = null
) {

    fun purchaseVip(handler: Handler) {
        // A fragment's context is the activity wrapped (Hilt's FragmentContextWrapper).
        var base = context
        // Unwraps until it reaches an Activity or a context that is not a wrapper. A null context
        // stops the loop at once and ends in the failure below.
        while (base is ContextWrapper && base !is Activity) base = base.baseContext
        val activity = base as? Activity
        val userId = SocialNetworkCurrentUser.session.data?.userId
        if (activity == null || userId == null) {
            handler.onPurchaseVipFailure(IllegalStateException("ERROR! purchaseVip needs an activity and a session"))
            return
        }
        MainApplication.billingApi.purchaseSubscribe(activity, userId.toString(), object : InAppBillingApiInterface {
            override fun onVipPurchased(purchase: Purchase) {
                val params = mapOf("purchase_token" to purchase.purchaseToken, "package_name" to activity.packageName)
                networkManager.createPremiumSubscription(params) { json, error, _ ->
                    if (error != null) {
                        handler.onPurchaseVipFailure(error)
                        return@createPremiumSubscription
                    }
                    val subscription = json?.let { Gson().fromJson(it, PremiumSubscriptionContainer::class.java) }?.premiumSubscription
                    // is_active is nullable, so a null reply, a missing subscription or a null
                    // flag all count as inactive.
                    if (subscription?.isActive == true) {
                        SocialNetworkCurrentUser.isPremium = true
                        // Only a non-null expiry overwrites the stored one; otherwise the previous
                        // value stays.
                        subscription.expiresAt?.let { SocialNetworkCurrentUser.premiumExpiredTimeString = it }
                        MainApplication.instance.updatePremium(true)
                        // Acknowledgement comes last, so a server error or an inactive reply
                        // leaves the purchase unacknowledged.
                        MainApplication.billingApi.consumeAndAcknowledge(purchase)
                        handler.onPurchaseVipSuccess()
                    } else {
                        handler.onPurchaseVipFailure(IllegalStateException("ERROR! subscription is not active"))
                    }
                }
            }

            override fun onPurchaseFailed(error: String, result: BillingResult?) {
                handler.onPurchaseVipFailure(IllegalStateException(error))
            }
        })
    }
}
