/*
 * Stateless swipe action value that makes ActionCollector dismiss the VIP dialog.
 */
package vip.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ClosePopUp extends SwipeEventLambda {

    @NonNull
    public static final ClosePopUp INSTANCE = new ClosePopUp();

    @NonNull
    @Override
    public final String toString() {
        return "ClosePopUp";
    }

    /**
     * Any ClosePopUp equals any other, matching the constant hashCode.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        return obj instanceof ClosePopUp;
    }

    @Override
    public final int hashCode() {
        return -916615029;
    }
}
