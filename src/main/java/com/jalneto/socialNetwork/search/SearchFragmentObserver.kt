/*
 * Wraps a lambda as a LiveData observer that passes on each value. Equality and hash come from the
 * wrapped function, so two wrappers of one lambda count as the same observer.
 */
package com.jalneto.socialNetwork.search

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class SearchFragmentObserver(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }

}
