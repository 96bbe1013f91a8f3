package app.compose

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/** Old thread-local values of the [n] thread context elements of [context], filled in by index. */
class ThreadContextState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField
    val values = arrayOfNulls<Any?>(n)
    @JvmField
    val elements = arrayOfNulls<ThreadContextElement<*>>(n)
    @JvmField
    var index = 0
}
