/*
 * Joins ReflectProperty0 and ReflectProperty and has no members of its own.
 */
package app.reflect;

public interface ReflectPropertyBase extends ReflectProperty0, ReflectProperty {
}
