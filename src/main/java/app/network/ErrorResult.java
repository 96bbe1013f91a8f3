/*
 * Failure variant of ApiResult that wraps a NetworkException, with equality and hashing based on
 * that exception.
 */
package app.network;

import com.network.NetworkException;

public final class ErrorResult<T> extends ApiResult<T> {
    public final NetworkException error;

    public ErrorResult(final NetworkException error) {
        this.error = error;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        // The raw instanceof ignores T, so two ErrorResults with equal errors are equal whatever
        // their type arguments.
        if (!(other instanceof ErrorResult)) return false;
        final ErrorResult result = (ErrorResult) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(error, result.error)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Unlike equals, which tolerates null through areEqual, this needs a non-null error.
        return error.hashCode();
    }

    @Override
    public String toString() {
        return "Error(data=" + error + ")";
    }
}
