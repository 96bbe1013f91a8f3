package com.bumptech.glide;

import java.util.Locale;
import java.util.Map;

import dagger.internal.Preconditions;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.text.CharsKt;

/**
 * Shared checks under their short names: the Kotlin null checks and comparisons the sources call
 * (q, o, m, e0, g, v, x, s, f0, J, S) and Dagger's preconditions (p, k). Each one forwards to the
 * Kotlin runtime or Dagger.
 */
public final class d {
    private d() {
    }

    /** A parameter declared non-null received null. */
    public static void q(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** A platform call declared non-null returned null. */
    public static void o(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void m(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** A lateinit property was read before it was set. */
    public static void e0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean g(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static int v(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    public static <T extends Comparable<?>> int x(T first, T second) {
        return ComparisonsKt.compareValues(first, second);
    }

    /** Fails when radix lies outside Character.MIN_RADIX..Character.MAX_RADIX. */
    public static int s(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range "
                    + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }

    /** The title case of c in locale, as a string (it may be longer than one char). */
    public static String f0(char c, Locale locale) {
        return CharsKt.titlecase(c, locale);
    }

    /** The boxed class of a primitive type's KClass (the class itself for other types). */
    public static <T> Class<T> J(KClass<T> type) {
        return JvmClassMappingKt.getJavaObjectType(type);
    }

    public static <K, V> Map<K, V> S(Pair<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(pair);
    }

    /** A provides method returned null. */
    public static <T> T p(T instance) {
        return Preconditions.checkNotNullFromProvides(instance);
    }

    /** A component builder was built without a required module or instance. */
    public static <T> void k(T requirement, Class<T> clazz) {
        Preconditions.checkBuilderRequirement(requirement, clazz);
    }
}
