/*
 * Adds no members to ReflectFunction; both getter interfaces here extend it.
 */
package app.reflect;

public interface ReflectAccessor extends ReflectFunction {
}
