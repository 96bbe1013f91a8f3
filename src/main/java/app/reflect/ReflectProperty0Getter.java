/*
 * Getter type returned by ReflectProperty0; it is both an accessor and a ClickCallback.
 */
package app.reflect;

import functions.ClickCallback;

public interface ReflectProperty0Getter extends ReflectAccessor, ClickCallback {
}
