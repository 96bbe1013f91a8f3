/*
 * Forwards each interactor result unchanged to output, which is a var, so the receiver can be
 * replaced after construction.
 */
package com.jalneto.common.vip

class VipPresenter(var output: VipContracts.PresenterOutput) : VipContracts.InteractorOutput {

    override fun onPurchaseVipSuccess() {
        output.onPurchaseVipSuccess()
    }

    override fun onPurchaseVipFailure(exception: Exception) {
        output.onPurchaseVipFailure(exception)
    }

}
