/*
 * Declares the callback contracts for buying VIP: one call to start a purchase, and success and
 * failure notifications for the presenter and interactor outputs.
 */
package com.jalneto.common.vip

interface VipContracts {
    interface ActivityOutput {
        fun purchaseVip()
    }

    interface Router {

    }

    interface PresenterOutput {
        fun onPurchaseVipSuccess()
        fun onPurchaseVipFailure(exception: Exception)
    }

    interface InteractorOutput {
        fun onPurchaseVipSuccess()
        fun onPurchaseVipFailure(exception: Exception)
    }
}
