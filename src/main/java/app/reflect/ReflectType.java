/*
 * Extends ReflectAnnotated and adds no members of its own.
 */
package app.reflect;

public interface ReflectType extends ReflectAnnotated {
}
