/*
 * Parses base-10 text into Integer or Long, returning null instead of throwing for empty text, a
 * lone sign, a bad character or an out-of-range value. Both methods read an optional sign, pick a
 * negative limit, build the value negatively digit by digit and negate it at the end unless the
 * sign was minus.
 */
package text.regex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ParseNumbersKt extends NumberConversionsBase {
    /**
     * Accumulating negatively lets Integer.MIN_VALUE parse, since its magnitude is one more than
     * MAX_VALUE's.
     */
    @Nullable
    public static final Integer parseIntOrNull(@NonNull String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<this>");
        com.bumptech.glide.d.s(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        boolean isNegative = false;
        int start = 0;
        char firstChar = str.charAt(0);
        int limit = -2147483647;
        // A first character at or above '0' means no sign; characters above '9' are rejected later
        // by Character.digit.
        if (kotlin.jvm.internal.Intrinsics.compare(firstChar, 48) >= 0) {
            limit = -2147483647;
            start = 0;
        } else {
            // A sign or other character below '0' with nothing after it, such as "-", is not a
            // number.
            if (length == 1) {
                return null;
            }
            start = 1;
            if (firstChar != '-') {
                if (firstChar == '+') {
                    limit = -2147483647;
                    isNegative = false;
                } else {
                    return null;
                }
            } else {
                isNegative = true;
                // Allows one more unit of magnitude: -2147483648 here versus -2147483647 for
                // unsigned or "+" input.
                limit = Integer.MIN_VALUE;
            }
        }
        // Cheap first bound; the first time result drops below it, it is replaced once by limit /
        // 10, and any drop below that bound returns null.
        int limitForMaxRadix = -59652323;
        int result = 0;
        int i = start;
        while (true) {
            if (i >= length) {
                // Unsigned or "+" input is negated back to positive; negative input is already
                // final.
                return !isNegative ? Integer.valueOf(-result) : Integer.valueOf(result);
            }
            int digit = Character.digit((int) str.charAt(i), 10);
            if (digit < 0) {
                return null;
            }
            if (result < limitForMaxRadix) {
                if (limitForMaxRadix != -59652323) {
                    return null;
                }
                limitForMaxRadix = limit / 10;
                if (result < limitForMaxRadix) {
                    return null;
                }
            }
            // Example "2147483648": after nine digits result is -214748364, next is -2147483640
            // and limit + 8 is -2147483639, so this returns null; with a leading minus, limit is
            // MIN_VALUE and the value fits.
            int next = result * 10;
            if (next < limit + digit) {
                return null;
            }
            result = next - digit;
            i++;
        }
    }

    /**
     * Same scheme with Long bounds: "9223372036854775808" returns null, while
     * "-9223372036854775808" returns Long.MIN_VALUE.
     */
    @Nullable
    public static final Long parseLongOrNull(@NonNull String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<this>");
        com.bumptech.glide.d.s(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        boolean isNegative = false;
        int start = 0;
        char firstChar = str.charAt(0);
        long limit = -9223372036854775807L;
        if (kotlin.jvm.internal.Intrinsics.compare(firstChar, 48) >= 0) {
            limit = -9223372036854775807L;
            start = 0;
        } else {
            if (length == 1) {
                return null;
            }
            start = 1;
            if (firstChar != '-') {
                if (firstChar == '+') {
                    limit = -9223372036854775807L;
                    isNegative = false;
                } else {
                    return null;
                }
            } else {
                isNegative = true;
                limit = Long.MIN_VALUE;
            }
        }
        long limitForMaxRadix = -256204778801521550L;
        long result = 0;
        int i = start;
        while (true) {
            if (i >= length) {
                return !isNegative ? Long.valueOf(-result) : Long.valueOf(result);
            }
            int digit = Character.digit((int) str.charAt(i), 10);
            if (digit < 0) {
                return null;
            }
            if (result < limitForMaxRadix) {
                if (limitForMaxRadix != -256204778801521550L) {
                    return null;
                }
                limitForMaxRadix = limit / 10;
                if (result < limitForMaxRadix) {
                    return null;
                }
            }
            long next = result * 10;
            if (next < limit + digit) {
                return null;
            }
            result = next - digit;
            i++;
        }
    }
}
