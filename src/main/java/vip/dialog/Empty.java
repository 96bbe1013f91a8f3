/*
 * Stateless swipe action value that ActionCollector receives and ignores.
 */
package vip.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Empty extends SwipeEventLambda {

    @NonNull
    public static final Empty INSTANCE = new Empty();

    @NonNull
    @Override
    public final String toString() {
        return "Empty";
    }

    /**
     * Every Empty instance equals every other, consistent with the fixed hash code.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        return obj instanceof Empty;
    }

    @Override
    public final int hashCode() {
        return 1980195862;
    }
}
