package app.concurrent

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A node whose successor link is swapped atomically through [nextUpdater]. */
abstract class LinkedNode {
    @Volatile
    @JvmField
    var next: Any? = null

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<LinkedNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(LinkedNode::class.java, Any::class.java, "next")
    }
}

/** A numbered link of a segment list (see ComposeUtils.findSegment). */
abstract class Segment(@JvmField val id: Long, @Volatile @JvmField var prev: Segment?) : LinkedNode() {
    /** True once this segment holds nothing more and may be unlinked. */
    abstract val isRemoved: Boolean

    /** Unlinks this segment: its predecessor is pointed at its successor. */
    fun remove() {
        val next = nextUpdater.get(this) as? Segment ?: return
        val prev = prev
        next.prev = prev
        if (prev != null) nextUpdater.compareAndSet(prev, this, next)
    }
}

/** A continuation that prints its own text rather than class name and hash. */
abstract class ClosedMarker(private val text: String) {
    override fun toString(): String = text
}
