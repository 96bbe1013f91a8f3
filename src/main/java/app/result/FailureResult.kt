package app.result

import java.io.Serializable

/** A failed outcome holding the exception that caused it (see ComposeUtils.throwIfFailed). */
class FailureResult(@JvmField val exception: Throwable) : Serializable {
    override fun equals(other: Any?): Boolean = other is FailureResult && exception == other.exception
    override fun hashCode(): Int = exception.hashCode()
    override fun toString(): String = "Failure($exception)"
}
