/*
 * Success variant of ApiResult that wraps a possibly null value, with equality, hashing and
 * printing based on that value.
 */
package app.network;

import androidx.annotation.NonNull;

public final class SuccessResult<T> extends ApiResult<T> {
    public final T data;

    public SuccessResult(final T data) {
        this.data = data;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        // The raw instanceof ignores T, so results of different type arguments compare by data
        // alone.
        if (!(other instanceof SuccessResult)) return false;
        final SuccessResult result = (SuccessResult) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(data, result.data)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        Object data = this.data;
        // Null data hashes to 0, which stays consistent with equals treating two null data values
        // as equal.
        if (data != null) result = data.hashCode();
        else result = 0;
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        final String name = "Success";
        final Object data = this.data;
        // Null data prints as "Success(data=null)".
        return name + ("(data=" + data) + ")";
    }
}
