/*
 * Null-tolerant comparison, equality and string conversion, plus element-by-element boxing and
 * unboxing between int/long arrays and Integer/Long arrays, which ArrayUtils uses for its
 * primitive overloads.
 */
package com.renteVan;

public class ObjectUtils {
    private ObjectUtils() {
        throw new AssertionError();
    }

    /**
     * Nulls sort first: compare(null, x) is -1 and compare(null, null) is 0. Otherwise c1 must be
     * Comparable, or the cast throws ClassCastException.
     */
    public static <V> int compare(V c1, V c2) {
        if (c1 == null) {
            return c2 == null ? 0 : -1;
        }
        if (c2 == null) {
            return 1;
        }
        return ((Comparable) c1).compareTo(c2);
    }

    public static boolean isEquals(Object actual, Object expected) {
        // Checks identity first, then calls equals on actual, so two nulls count as equal.
        return actual == expected || (actual == null ? expected == null : actual.equals(expected));
    }

    public static String nullStrToEmpty(Object str) {
        return str == null ? "" : (str instanceof String ? (String) str : str.toString());
    }

    public static Integer[] transformIntArray(int[] source) {
        Integer[] result = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i];
        }
        return result;
    }

    public static Long[] transformLongArray(long[] source) {
        Long[] result = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i];
        }
        return result;
    }

    /**
     * Unboxing throws NullPointerException if any element is null.
     */
    public static int[] transformIntArray(Integer[] source) {
        int[] result = new int[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i];
        }
        return result;
    }

    public static long[] transformLongArray(Long[] source) {
        long[] result = new long[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i];
        }
        return result;
    }
}
