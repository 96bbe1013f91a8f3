/*
 * Wraps a plain function as a LiveData Observer and passes every changed value straight to it.
 * Because it also implements FunctionAdapter, equality and hashing go by the wrapped function, so
 * two wrappers of one function compare equal.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: (t: Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // An observer that is not also a FunctionAdapter never compares equal, even if it does the
        // same thing.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
