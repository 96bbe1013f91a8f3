/*
 * Static helpers that step to the element before or after a given value in an array, optionally
 * wrapping around the ends, plus an emptiness test and order-preserving de-duplication of a list.
 * The int and long overloads box their arrays through ObjectUtils and delegate to the generic
 * versions, which find the first match with ObjectUtils.isEquals.
 */
package com.renteVan;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class ArrayUtils {
    private ArrayUtils() {
        throw new AssertionError();
    }

    /**
     * Returns the element before the first occurrence of value: for [a,b,c] and value b it returns
     * a. If value is at index 0, the result is the last element (c) when circular and defaultValue
     * otherwise. A null or empty array, or a value not present, also yields defaultValue. With
     * duplicates, only the earliest match counts.
     */
    public static <V> V getLast(V[] source, V value, V defaultValue, boolean circular) {
        if (isEmpty(source)) {
            return defaultValue;
        }
        int index = -1;
        for (int i = 0; i < source.length; i++) {
            if (ObjectUtils.isEquals(value, source[i])) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return defaultValue;
        }
        if (index == 0) {
            return circular ? source[source.length - 1] : defaultValue;
        }
        return source[index - 1];
    }

    /**
     * Mirror of getLast: for [a,b,c] and value b it returns c. At the last index it wraps to
     * source[0] when circular and otherwise returns defaultValue.
     */
    public static <V> V getNext(V[] source, V value, V defaultValue, boolean circular) {
        if (isEmpty(source)) {
            return defaultValue;
        }
        int index = -1;
        for (int i = 0; i < source.length; i++) {
            if (ObjectUtils.isEquals(value, source[i])) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return defaultValue;
        }
        if (index == source.length - 1) {
            return circular ? source[0] : defaultValue;
        }
        return source[index + 1];
    }

    public static <V> boolean isEmpty(V[] source) {
        return source == null || source.length == 0;
    }

    /**
     * Mutates and returns the same list. LinkedHashSet keeps the first occurrence of each element
     * in encounter order, so [3,1,3,2] becomes [3,1,2]. Duplicates are judged by the elements'
     * equals and hashCode.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        Set<T> set = new LinkedHashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    public static <V> V getLast(V[] source, V value, boolean circular) {
        return getLast(source, value, null, circular);
    }

    public static long getLast(long[] source, long value, long defaultValue, boolean circular) {
        // Unlike the generic version, an empty primitive array throws here instead of returning
        // defaultValue, and a null array throws NullPointerException on reading its length.
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getLast(ObjectUtils.transformLongArray(source), value, defaultValue, circular);
    }

    public static <V> V getNext(V[] source, V value, boolean circular) {
        return getNext(source, value, null, circular);
    }

    public static long getNext(long[] source, long value, long defaultValue, boolean circular) {
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtils.transformLongArray(source), value, defaultValue, circular);
    }

    public static int getLast(int[] source, int value, int defaultValue, boolean circular) {
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getLast(ObjectUtils.transformIntArray(source), value, defaultValue, circular);
    }

    public static int getNext(int[] source, int value, int defaultValue, boolean circular) {
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtils.transformIntArray(source), value, defaultValue, circular);
    }
}
