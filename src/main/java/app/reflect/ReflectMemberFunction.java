/*
 * Adds no members to ReflectFunction; ReflectSetter builds on it.
 */
package app.reflect;

public interface ReflectMemberFunction extends ReflectFunction {
}
