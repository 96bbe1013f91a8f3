package app.channels

import kotlinx.coroutines.channels.ProducerScope

/**
 * The producer side of a callback flow, as the Java listeners hold it.
 */
interface ResultScope

/**
 * Hands values from a listener to the flow's channel; a value the channel cannot take now (closed
 * or full) is dropped.
 */
class ResultProducer<T>(private val scope: ProducerScope<T>) : ResultScope {
    @Suppress("UNCHECKED_CAST")
    fun deliver(value: Any?) {
        scope.trySend(value as T)
    }
}
