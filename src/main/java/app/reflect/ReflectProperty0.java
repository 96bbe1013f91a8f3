/*
 * A property read with no argument, through its value, delegate or getter.
 */
package app.reflect;

import functions.ClickCallback;

public interface ReflectProperty0 extends ReflectProperty, ClickCallback {
    Object get();

    Object getDelegate();

    ReflectProperty0Getter getGetter();
}
