/*
 * Getter type returned by ReflectProperty1; it is an accessor that is also an EventCallback.
 */
package app.reflect;

import functions.EventCallback;

public interface ReflectProperty1Getter extends ReflectAccessor, EventCallback {
}
