package app.chat

import app.data.RoomHelpers
import com.bumptech.glide.c_2
import com.bumptech.glide.d
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.q_2

// Runs the suspend operation selected by kind on the target with the given ids and timestamp.
class DispatchingFunction(
    val target: Any,
    ids: ArrayList<*>,
    val ts: Long,
    val kind: Int,
) : Function1<Any?, Any?> {
    val ids: List<*> = ids

    /**
     * Fixes kind at 3, the else branch; ts comes before ids here, unlike the primary constructor.
     */
    constructor(target: ChatSyncTarget, ts: Long, ids: ArrayList<*>) : this(target, ids, ts, 3)

    /**
     * kind picks the target's cast type, so a target of another type throws ClassCastException.
     */
    override fun invoke(continuation: Any?): Any? = when (kind) {
        0 -> d.M(target as ChatDataSource, ids, ts, continuation as Continuation<*>)
        1 -> q_2.P(target as ChatRepository, ids, ts, continuation as Continuation<*>)
        2 -> RoomHelpers.executeWithRoom(target as ChatRoomStore, ids, ts, continuation as Continuation<*>)
        else -> c_2.D(target as ChatSyncTarget, ts, ids, continuation as Continuation<*>)
    }
}
