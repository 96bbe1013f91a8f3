/*
 * Stateless swipe action value; ActionCollector takes no action when it arrives.
 */
package vip.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UnlockVip extends SwipeEventLambda {

    @NonNull
    public static final UnlockVip INSTANCE = new UnlockVip();

    @NonNull
    @Override
    public final String toString() {
        return "UnlockVip";
    }

    /**
     * Equality is by type, so every UnlockVip matches, in line with the fixed hashCode.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        return obj instanceof UnlockVip;
    }

    @Override
    public final int hashCode() {
        return 1810779266;
    }
}
