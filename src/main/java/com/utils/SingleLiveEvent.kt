package com.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A [MutableLiveData] whose observers are not notified of null values; [reset] clears the
 * current value so that a consumed event is not delivered again.
 */
class SingleLiveEvent<T: Any>: MutableLiveData<T>() {

    /**
     * Each call wraps the observer in a new instance. Null values, including the one set by reset,
     * are skipped.
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer {
            if (it != null) observer.onChanged(it)
        })
    }

    /**
     * This must be called on the main thread so the null clears the value before observers run.
     */
    @MainThread
    fun reset(): SingleLiveEvent<T> {
        setValue(null)
        return this
    }

    @MainThread
    override fun setValue(value: T?)  { super.setValue(value) }
}
