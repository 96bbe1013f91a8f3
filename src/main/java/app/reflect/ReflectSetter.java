/*
 * A member function that is also shaped as Function2; ReflectMutableProperty1.getSetter returns
 * it.
 */
package app.reflect;

import kotlin.jvm.functions.Function2;

public interface ReflectSetter extends ReflectMemberFunction, Function2 {
}
