/*
 * Adapts the billing client's product-details and purchase-query callbacks onto
 * InAppBillingHelper, passing each result and list unchanged to the helper's static handlers so
 * one object can act as either listener.
 */
package com.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class BillingResponseForwarder implements ProductDetailsResponseListener, PurchasesResponseListener {
    /**
     * InAppBillingHelper creates a new forwarder for each query, so every forwarder reports back
     * to the helper that sent the request.
     */
    public final InAppBillingHelper helper;

    public BillingResponseForwarder(InAppBillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> list) {
        InAppBillingHelper.handleProductDetailsResult(this.helper, result, list);
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
        InAppBillingHelper.handlePurchasesResult(this.helper, result, list);
    }
}
