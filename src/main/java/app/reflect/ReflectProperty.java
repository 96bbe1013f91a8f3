/*
 * Adds const and lateinit flags on top of ReflectCallable.
 */
package app.reflect;

public interface ReflectProperty extends ReflectCallable {
    boolean isConst();

    boolean isLateinit();
}
