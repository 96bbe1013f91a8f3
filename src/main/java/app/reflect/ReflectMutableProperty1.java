/*
 * A ReflectProperty1 that also exposes a ReflectSetter for writing.
 */
package app.reflect;

public interface ReflectMutableProperty1 extends ReflectProperty1, ReflectProperty {
    ReflectSetter getSetter();
}
