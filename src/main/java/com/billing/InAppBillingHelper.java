/*
 * Wraps the Google Play Billing client for one subscription product and one one-time product, both
 * identified by SKUs from GlobalConstants. The constructor registers this object as the purchase
 * listener and starts connecting. Once setup reports OK, it fetches product details, which are
 * cached for purchaseSubscribe and purchaseUnban, and it queries purchases the user already owns.
 * Purchases from launched flows and from those queries all pass through handlePurchase, which
 * calls back whichever InAppBillingApiInterface is currently stored; each purchase call replaces
 * that interface. consumeAndAcknowledge acknowledges and then consumes a purchase, and
 * endConnection closes the client.
 */
package com.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import kotlin.collections.CollectionsKt;
import com.bumptech.glide.d;
import com.evneren.GlobalConstants;
import com.service.NotificationManager;
import com.utils.FirebaseAnalitycsUtils;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class InAppBillingHelper implements PurchasesUpdatedListener, ConsumeResponseListener {
    public static final int $stable = 8;

    /**
     * Receives every purchase outcome. It starts as the constructor's interface and is overwritten
     * by each purchaseSubscribe or purchaseUnban call, so query results that arrive later go to
     * the most recent caller.
     */
    private InAppBillingApiInterface currentInAppBillingApiInterface;
    private final Context context;

    /**
     * Both stay null until a successful product-details query returns their SKU; while the one a
     * purchase method needs is null, that method launches nothing.
     */
    @Nullable private ProductDetails unbanDetails;
    @Nullable private ProductDetails subscribeDetails;

    @NonNull private BillingClient billingClient;
    /**
     * Only the connection listener sets this; the purchase methods check billingClient.isReady()
     * instead.
     */
    private boolean isConnected;

    /**
     * Kept as two single-item lists, one per product type, so each details query sends products of
     * a single type.
     */
    private final List<QueryProductDetailsParams.Product> productSubsList;
    private final List<QueryProductDetailsParams.Product> productInAppList;

    public InAppBillingHelper(Context context, InAppBillingApiInterface inAppBillingApiInterface) {
        d.q(context, "context");
        d.q(inAppBillingApiInterface, "inAppBillingApiInterface");

        this.context = context;
        productSubsList = CollectionsKt.listOf(
                com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(GlobalConstants.Companion.getBilling().getSkuVipLounge())
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );
        productInAppList = CollectionsKt.listOf(
                com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(GlobalConstants.Companion.getBilling().getSkuUnban())
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
        );

        this.currentInAppBillingApiInterface = inAppBillingApiInterface;

        // The listener set here is this helper's onPurchasesUpdated, which receives the results of
        // flows started by launchBillingFlow. enablePendingPurchases lets PENDING purchases reach
        // handlePurchase.
        BillingClient billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        d.o(billingClient, "build(...)");
        this.billingClient = billingClient;

        // Connecting is asynchronous, so cached details exist only after onBillingSetupFinished
        // runs. A purchase call made earlier either fails the isReady check or finds no details.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                setConnected(false);
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                d.q(billingResult, "p0");
                setConnected(true);

                // Sends four independent async requests: two fill the cached details, and two
                // replay owned INAPP and SUBS purchases through handlePurchase, so items bought
                // earlier are reported to the interface again.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails(productSubsList);
                    queryProductDetails(productInAppList);
                    queryPurchases(BillingClient.ProductType.INAPP);
                    queryPurchases(BillingClient.ProductType.SUBS);
                }
            }
        });
    }

    public final BillingClient getBillingClient() {
        return this.billingClient;
    }

    public final void setBillingClient(BillingClient billingClient) {
        d.q(billingClient, "<set-?>");
        this.billingClient = billingClient;
    }

    public final Context getContext() {
        return this.context;
    }

    @Nullable
    public final ProductDetails getSubscribeDetails() {
        return this.subscribeDetails;
    }

    public final void setSubscribeDetails(@Nullable ProductDetails subscribeDetails) {
        this.subscribeDetails = subscribeDetails;
    }

    @Nullable
    public final ProductDetails getUnbanDetails() {
        return this.unbanDetails;
    }

    public final void setUnbanDetails(@Nullable ProductDetails unbanDetails) {
        this.unbanDetails = unbanDetails;
    }

    public final boolean isConnected() {
        return this.isConnected;
    }

    public final void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    /**
     * Builds one request from the given products and routes its result to onProductDetailsReceived
     * through a new BillingResponseForwarder; the raw cast only adapts the wildcard list type for
     * setProductList.
     */
    public final void queryProductDetails(List<? extends QueryProductDetailsParams.Product> productList) {
        d.q(productList, "productList");
        QueryProductDetailsParams.Builder listBuilder = QueryProductDetailsParams.newBuilder()
                .setProductList((List) productList);
        d.o(listBuilder, "setProductList(...)");
        billingClient.queryProductDetailsAsync(
                listBuilder.build(),
                new BillingResponseForwarder(this)
        );
    }

    /**
     * Static bridge for BillingResponseForwarder, because onProductDetailsReceived is private.
     */
    public static void handleProductDetailsResult(InAppBillingHelper $this, BillingResult billingResult, List<ProductDetails> productDetailsList) {
        onProductDetailsReceived($this, billingResult, productDetailsList);
    }

    /**
     * productType must be a BillingClient.ProductType value such as INAPP or SUBS; the results
     * reach onPurchasesReceived through a BillingResponseForwarder.
     */
    public final void queryPurchases(String productType) {
        d.q(productType, "productType");
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(productType)
                        .build(),
                new BillingResponseForwarder(this)
        );
    }

    public static void handlePurchasesResult(InAppBillingHelper $this, BillingResult billingResult, List<Purchase> purchases) {
        onPurchasesReceived($this, billingResult, purchases);
    }

    /**
     * Routes one purchase by its state. PURCHASED cancels scheduled notification 10003 and then
     * calls onUnbanPurchased, onVipPurchased or both, for each configured SKU the purchase lists.
     * PENDING calls onPurchasePending and schedules a pending-purchase notification. Any other
     * state is ignored, and nothing here acknowledges the purchase.
     */
    private final void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            NotificationManager.INSTANCE.cancelScheduledNotification(context, 10003);

            if (purchase.getProducts().contains(GlobalConstants.Companion.getBilling().getSkuUnban())) {
                currentInAppBillingApiInterface.onUnbanPurchased(purchase);
            }

            if (purchase.getProducts().contains(GlobalConstants.Companion.getBilling().getSkuVipLounge())) {
                currentInAppBillingApiInterface.onVipPurchased(purchase);
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            currentInAppBillingApiInterface.onPurchasePending(purchase);
            NotificationManager.INSTANCE.schedulePendingPurchase(context);
        }
    }

    public final void purchaseSubscribe(@NonNull Activity activity, @NonNull String developerPayload,@NonNull InAppBillingApiInterface newInAppBillingApiInterface) {
        d.q(activity, "activity");
        d.q(developerPayload, "developerPayload");
        d.q(newInAppBillingApiInterface, "newInAppBillingApiInterface");

        // The interface is replaced before the readiness check, so even the not-ready failure goes
        // to the new interface.
        currentInAppBillingApiInterface = newInAppBillingApiInterface;

        if (billingClient.isReady()) {
            ProductDetails subscribeDetails = this.subscribeDetails;
            if (subscribeDetails != null) {

                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = subscribeDetails.getSubscriptionOfferDetails();
                BillingFlowParams.ProductDetailsParams productDetailsParams = null;
                if (subscriptionOfferDetails != null) {
                    // Only the first offer's token is used, so the first offer in the returned
                    // details decides what the flow sells.
                    ProductDetails.SubscriptionOfferDetails offerDetails = subscriptionOfferDetails.get(0);
                    if (offerDetails != null) {
                        productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(subscribeDetails)
                                .setOfferToken(offerDetails.getOfferToken())
                                .build();
                    }
                }

                List<BillingFlowParams.ProductDetailsParams> paramsList = CollectionsKt.listOf(productDetailsParams);

                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(paramsList)
                        .setObfuscatedAccountId(developerPayload)
                        .build();
                d.o(flowParams, "build(...)");
                billingClient.launchBillingFlow(activity, flowParams);
            }
        } else {
            currentInAppBillingApiInterface.onPurchaseFailed("ERROR! payment not ready", null);
        }
    }

    /**
     * Works like purchaseSubscribe but for the one-time unban product, which needs no offer token.
     * With no cached unbanDetails, nothing is launched and no callback is made.
     */
    public final void purchaseUnban(@NonNull Activity activity, @NonNull String developerPayload, @NonNull InAppBillingApiInterface newInAppBillingApiInterface) {
        d.q(activity, "activity");
        d.q(developerPayload, "developerPayload");
        d.q(newInAppBillingApiInterface, "newInAppBillingApiInterface");

        currentInAppBillingApiInterface = newInAppBillingApiInterface;
        if (billingClient.isReady()) {
            ProductDetails unbanDetails = this.unbanDetails;
            if (unbanDetails != null) {
                List<BillingFlowParams.ProductDetailsParams> paramsList = CollectionsKt.listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(unbanDetails)
                                .build()
                );

                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(paramsList)
                        .setObfuscatedAccountId(developerPayload)
                        .build();
                d.o(flowParams, "build(...)");
                billingClient.launchBillingFlow(activity, flowParams);
            }
        } else {
            currentInAppBillingApiInterface.onPurchaseFailed("ERROR! payment not ready", null);
        }
    }

    /**
     * On OK, each returned product is checked against the unban and VIP SKUs and stored in the
     * matching field. A non-OK result or an empty list leaves the cached details unchanged.
     */
    private static void onProductDetailsReceived(InAppBillingHelper $this, BillingResult billingResult, List<ProductDetails> productDetailsList) {
        d.q($this, "this$0");
        d.q(billingResult, "p0");
        d.q(productDetailsList, "p1");
        
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (ProductDetails productDetails : productDetailsList) {
                if (d.g(productDetails.getProductId(), GlobalConstants.Companion.getBilling().getSkuUnban())) {
                    $this.unbanDetails = productDetails;
                }
                if (d.g(productDetails.getProductId(), GlobalConstants.Companion.getBilling().getSkuVipLounge())) {
                    $this.subscribeDetails = productDetails;
                }
            }
        }
    }

    /**
     * The response code is not checked: each purchase whose products include either configured SKU
     * goes to handlePurchase, and other purchases are skipped.
     */
    private static void onPurchasesReceived(InAppBillingHelper helper, BillingResult result, List<Purchase> purchaseList) {
        d.q(helper, "this$0");
        d.q(result, "<anonymous parameter 0>");
        d.q(purchaseList, "purchaseList");

        for (Purchase purchase : purchaseList) {
            if (purchase.getProducts().contains(GlobalConstants.Companion.getBilling().getSkuUnban())) {
                helper.handlePurchase(purchase);
            }
            if (purchase.getProducts().contains(GlobalConstants.Companion.getBilling().getSkuVipLounge())) {
                helper.handlePurchase(purchase);
            }
        }
    }

    /**
     * Works in two steps. An unacknowledged purchase is acknowledged first, and
     * consumeOnAcknowledged consumes it only after an OK acknowledgement. An already acknowledged
     * purchase is consumed at once unless it includes the VIP SKU, in which case it is left as it
     * is.
     */
    public final void consumeAndAcknowledge(Purchase purchase) {
        d.q(purchase, "purchase");

        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams.Builder acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken());
            d.o(acknowledgeParams, "setPurchaseToken(...)");

            billingClient.acknowledgePurchase(
                    acknowledgeParams.build(),
                    billingResult -> onAcknowledgeResult(this, purchase, billingResult)
            );
        } else if (!purchase.getProducts().contains(GlobalConstants.Companion.getBilling().getSkuVipLounge())) {
            consumePurchase(purchase);
        }
    }

    /**
     * Consuming lets a one-time product be bought again; the result goes to this helper's
     * onConsumeResponse.
     */
    private final void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        d.o(consumeParams, "build(...)");
        billingClient.consumeAsync(consumeParams, this);
    }

    /**
     * Public static bridge that the acknowledge lambda calls.
     */
    public static void onAcknowledgeResult(InAppBillingHelper $this, Purchase purchase, BillingResult billingResult) {
        consumeOnAcknowledged($this, purchase, billingResult);
    }

    /**
     * Receives the results of launched billing flows. On OK, each purchase goes to handlePurchase.
     * A user cancel is only logged to analytics, and the interface hears nothing. Any other code
     * reports onPurchaseFailed with the numeric code; for example, OK with a null list skips the
     * first branch and yields "ERROR! 0".
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        d.q(billingResult, "p0");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            FirebaseAnalitycsUtils.INSTANCE.cancelPurchase(context);
        } else {
            currentInAppBillingApiInterface.onPurchaseFailed("ERROR! " + billingResult.getResponseCode(), billingResult);
        }
    }

    /**
     * A finished consume changes no state and tells the interface nothing.
     */
    @Override
    public void onConsumeResponse(@NonNull BillingResult p0, @NonNull String p1) {
        d.q(p0, "p0");
        d.q(p1, "p1");
    }

    /**
     * After this call, queries and purchase calls can no longer be served; nothing in this helper
     * reconnects.
     */
    public final void endConnection() {
        billingClient.endConnection();
    }

    /**
     * Consumes only when the acknowledgement returned OK; a failed acknowledgement leaves the
     * purchase unconsumed and reports nothing.
     */
    private static void consumeOnAcknowledged(InAppBillingHelper $this, Purchase purchase, BillingResult billingResult) {
        d.q($this, "this$0");
        d.q(purchase, "$purchase");
        d.q(billingResult, "it");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            $this.consumePurchase(purchase);
        }
    }
}
