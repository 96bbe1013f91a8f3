package androidx.compose.animation;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Steps of generated hashCode/toString bodies and String.format with a copied argument array.
 */
public final class a_2 {
    private a_2() {
    }

    /** One step of a data class hash: (hash + value's hash) * factor. */
    public static int h(String value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    /** One step of a data class hash: (hash + value) * factor. */
    public static int h(int value, int hash, int factor) {
        return (hash + value) * factor;
    }

    public static String r(String first, String second, String third) {
        return first + second + third;
    }

    /** Formats the first count of args with format; expression names the call in the null check. */
    public static String u(Object[] args, int count, String format, String expression) {
        String result = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(result, expression);
        return result;
    }
}
