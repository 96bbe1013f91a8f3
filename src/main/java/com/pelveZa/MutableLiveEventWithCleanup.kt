package com.pelveZa

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Эта реализация гарантирует, что происходят только обновления при активном жизненном цикле.
 * цикл существует по-прежнему.
 */
class MutableLiveEventWithCleanup<T : Any?> : MutableLiveData<T?>() {
    /**
     * Sets value directly, so it must be called on the main thread.
     */
    @MainThread
    fun call(t: T?) {
        value = t
    }

    /**
     * Обратите внимание: независимо от того, было ли установлено значение до или после вызова метода наблюдателя,
     * значение будет передано наблюдателю.
     *
     * @param owner    LifecycleOwner каждого события
     * @param observer Слушатель событий
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        // LiveData hands the latest value to an observer once it becomes active, so a value set
        // earlier still arrives. The registered wrapper is a new instance, not the observer passed
        // in.
        super.observe(owner, Observer { t ->
            observer.onChanged(t)
        })
    }
}
