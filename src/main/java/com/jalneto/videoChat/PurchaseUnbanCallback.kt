/*
 * Completes an unban purchase once the server replies. On a network error it records the exception
 * in Crashlytics and reports to the presenter a new NetworkException. That exception keeps the
 * same code, and its message is the string resource text followed by the code in parentheses, so
 * code 500 gives "… (500)". On success it logs the purchase, consumes it, notifies the presenter
 * and logs in again.
 */
package com.jalneto.videoChat

import chat.ometv.dating.R
import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.network.NetworkException
import com.utils.FirebaseAnalitycsUtils

class PurchaseUnbanCallback(
    private val presenter: VideoChatPresenter,
    private val interactor: VideoChatInteractor,
    private val purchase: Purchase
) : (String?, NetworkException?, Boolean) -> Unit {

    override fun invoke(res: String?, networkException: NetworkException?, canceled: Boolean) {
        if (networkException != null) {
            FirebaseCrashlytics.getInstance().recordException(networkException!!)
            val code = networkException.code
            presenter.onServerError(
                NetworkException(
                    interactor.context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + " (" + code + ")",
                    code
                )
            )
            // Returning here means a failed server call never consumes or acknowledges the
            // purchase.
            return
        }
        FirebaseAnalitycsUtils.purchase(interactor.context)
        // The purchase is consumed before the presenter hears of success and before relogin
        // starts.
        interactor.inAppBillingApi.consumeAndAcknowledge(purchase)
        presenter.onUnbanSuccess()
        interactor.relogin()
    }
}
