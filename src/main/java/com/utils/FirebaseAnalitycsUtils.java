/*
 * Logs purchase-lifecycle events for an unban product to Firebase Analytics. Each event method
 * builds a Bundle with the same content type and id, adds revenue and currency where the event
 * carries an amount, and sends it under its own event name. All of them read the shared static
 * revenue, which updateRevenueByContryCode sets. Events logged before that method runs report the
 * initial 9.0.
 */
package com.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bumptech.glide.d;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.compose.ComposeUtils;

@StabilityInferred(parameters = 0)
public final class FirebaseAnalitycsUtils {
    public static final int $stable = 8;
    private static final String CANCEL_PURCHASE = "f_cancel_purchase";
    private static final String CONTENT_ID = "f_content_id";
    private static final String CONTENT_TYPE = "f_content_type";
    private static final String CURRENCY = "f_currency";
    private static final String FAIL_PURCHASE = "f_fail_purchase";
    public static final FirebaseAnalitycsUtils INSTANCE = new FirebaseAnalitycsUtils();
    private static final String INITIATE_PURCHASE = "f_initiate_purchase";
    private static final String PENDING_PURCHASE = "f_pending_purchase";
    private static final String PURCHASE = "f_purchase";
    private static final String REVENUE = "f_revenue";
    /**
     * income is derived from revenue in updateRevenueByContryCode. revenue starts at 9.0, the same
     * value that method assigns for any code other than "ID".
     */
    private static double income = 9.0d;
    private static double revenue = 9.0d;

    private FirebaseAnalitycsUtils() {
    }

    /**
     * Cancellation and failure both report the revenue negated, for example -9.0. Any exception
     * raised while building or logging the event is swallowed, so analytics errors never reach the
     * caller.
     */
    public static final void cancelPurchase(Context context) {
        try {
            Bundle bundle = new Bundle();
            bundle.putDouble(REVENUE, -revenue);
            bundle.putString(CONTENT_TYPE, "unban");
            bundle.putString(CONTENT_ID, "unban.videochat");
            bundle.putString(CURRENCY, "USD");
            d.m(context);
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            d.o(instance, "getInstance(...)");
            instance.logEvent(CANCEL_PURCHASE, bundle);
        } catch (Exception unused) {
        }
    }

    public static final void failPurchase(Context context) {
        try {
            Bundle bundle = new Bundle();
            bundle.putDouble(REVENUE, -revenue);
            bundle.putString(CONTENT_TYPE, "unban");
            bundle.putString(CONTENT_ID, "unban.videochat");
            bundle.putString(CURRENCY, "USD");
            d.m(context);
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            d.o(instance, "getInstance(...)");
            instance.logEvent(FAIL_PURCHASE, bundle);
        } catch (Exception unused) {
        }
    }

    /**
     * Unlike the other events, initiation carries neither revenue nor currency, only the content
     * type and id.
     */
    public static final void initiatePurchase(Context context) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(CONTENT_TYPE, "unban");
            bundle.putString(CONTENT_ID, "unban.videochat");
            d.m(context);
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            d.o(instance, "getInstance(...)");
            instance.logEvent(INITIATE_PURCHASE, bundle);
        } catch (Exception unused) {
        }
    }

    /**
     * Pending and completed purchases both report the current revenue as a positive value in USD.
     */
    public static final void pendingPurchase(Context context) {
        try {
            Bundle bundle = new Bundle();
            bundle.putDouble(REVENUE, revenue);
            bundle.putString(CONTENT_TYPE, "unban");
            bundle.putString(CONTENT_ID, "unban.videochat");
            bundle.putString(CURRENCY, "USD");
            d.m(context);
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            d.o(instance, "getInstance(...)");
            instance.logEvent(PENDING_PURCHASE, bundle);
        } catch (Exception unused) {
        }
    }

    public static final void purchase(Context context) {
        try {
            Bundle bundle = new Bundle();
            bundle.putDouble(REVENUE, revenue);
            bundle.putString(CONTENT_TYPE, "unban");
            bundle.putString(CONTENT_ID, "unban.videochat");
            bundle.putString(CURRENCY, "USD");
            d.m(context);
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            d.o(instance, "getInstance(...)");
            instance.logEvent(PURCHASE, bundle);
        } catch (Exception unused) {
        }
    }

    /**
     * Revenue is 5.5 when d.g returns true for countryCode and "ID", and 9.0 otherwise.
     */
    public static final void updateRevenueByContryCode(String countryCode) {
        d.q(countryCode, "countryCode");
        boolean areEqual = d.g(countryCode, "ID");
        double newRevenue = 5.5d;
        if (!areEqual) {
            newRevenue = 9.0d;
        }
        revenue = newRevenue;
        // income is revenue times 0.6363, scaled by 10, passed through ComposeUtils.roundToInt and
        // divided by 10 to keep one decimal. For 9.0 this gives 5.7267, then 57.267, then 57, then
        // 5.7.
        income = newRevenue * 0.6363d;
        income = ((double) ComposeUtils.roundToInt(income * 10)) / 10.0d;
    }
}
