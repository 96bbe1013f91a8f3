/*
 * A property read through one receiver argument, for its value, delegate or getter.
 */
package app.reflect;

import functions.EventCallback;

public interface ReflectProperty1 extends ReflectProperty, EventCallback {
    Object get(Object obj);

    Object getDelegate(Object obj);

    ReflectProperty1Getter getGetter();
}
