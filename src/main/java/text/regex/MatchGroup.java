/*
 * Value pair of a matched group's text and its index range, with equality, hashing and printing
 * based on both.
 */
package text.regex;

import androidx.annotation.NonNull;

import s4.IntRange;

public final class MatchGroup {
    @NonNull
    public final String value;
    @NonNull
    public final IntRange range;

    public MatchGroup(@NonNull String value, @NonNull IntRange range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatchGroup that)) {
            return false;
        }
        String value = that.value;
        // Null-safe comparison of both fields; a difference in either makes the groups unequal.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.value, value) && kotlin.jvm.internal.Intrinsics.areEqual(range, that.range);
    }

    @Override
    public int hashCode() {
        // Computes value.hashCode() * 31 + range.hashCode(), so groups with equal text and range
        // hash alike.
        return range.hashCode() + value.hashCode() * 31;
    }

    @NonNull
    public String toString() {
        return "MatchGroup(value=" + value + ", range=" + range + ")";
    }
}
