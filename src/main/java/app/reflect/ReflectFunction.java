/*
 * Extends ReflectCallable with function-only modifier flags, also implements ApiCallback, and
 * restates isSuspend.
 */
package app.reflect;

import lang.ApiCallback;

public interface ReflectFunction extends ReflectCallable, ApiCallback {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override // app.reflect.ReflectCallable
    boolean isSuspend();
}
