/*
 * Combines ReflectProperty with the two-argument Function2 shape and declares nothing else.
 */
package app.reflect;

import kotlin.jvm.functions.Function2;

public interface ReflectMutableProperty0 extends ReflectProperty, Function2 {
}
